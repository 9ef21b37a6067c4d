package unnamed;

// What the user asks of a unit's software: load a pack, activate it, or roll back to the previous one.
public enum SoftwareLoadAction {
    LOAD, ACTIVATE, ROLLBACK
}
