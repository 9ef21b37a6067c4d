package unnamed;

/**
 * Settings that decide whether a model is in use; their changes are told to their callbacks.
 */
public interface PanelSettings extends Observable, Displayable {
    boolean isEnabled();

    // Whether the unit's primary and secondary diagnostic controls are in use: while it is.
    default boolean isPrimaryOn() {
        return isEnabled();
    }

    default boolean isSecondaryOn() {
        return isEnabled();
    }

    // Whether the settings hold changes not yet written; a unit's own settings hold none.
    default boolean isChanged() {
        return false;
    }
}
