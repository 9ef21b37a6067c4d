package unnamed;

/**
 * Names the part of the terminal whose objects a command reads and writes.
 */
public interface CommandKey {
    Bus2 getKey();
}
