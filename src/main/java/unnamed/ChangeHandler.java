package unnamed;

/**
 * Told when one of a unit's models changes.
 */
public interface ChangeHandler {
    void onChange();
}
