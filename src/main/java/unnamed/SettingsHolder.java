/*
 * Combines SettingsNode and Displayable into one type without adding members.
 */
package unnamed;

public interface SettingsHolder extends SettingsNode, Displayable {

}
