/*
 * Combines Observable, Displayable and Persistable into one view type.
 */
package unnamed;

public interface CompositeSettingsView
        extends Observable, Displayable, Persistable {
}
