package unnamed;

/**
 * Names the part of the terminal whose objects a command reads and writes.
 */
public interface CommandKey {
    Bus2 getKey();

    // The key, as the commands' connection to the part.
    default Bus2 getConnection() {
        return getKey();
    }
}
