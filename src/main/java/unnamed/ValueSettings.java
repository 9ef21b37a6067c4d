/*
 * Combines the settings item and decimal settings contracts into one type, with nothing added.
 */
package unnamed;

public interface ValueSettings extends SettingsItem, DecimalSettings {

}
