/*
 * Joins four inherited contracts into one type, adding no members.
 */
package unnamed;

public interface Ticker extends SettingEvent, Observable, Closeable, Describable {
}
