/*
 * Joins four inherited contracts into one type, adding no members.
 */
package unnamed;

public interface Composite extends SettingEvent, Observable, Closeable, Describable {
}
