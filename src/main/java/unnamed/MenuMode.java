package unnamed;

/**
 * The menu that a contributor's items go into.
 */
public enum MenuMode {
    FILE
}
