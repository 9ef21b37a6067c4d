package unnamed;

/**
 * Where a unit sits in the terminal.
 */
public interface SlotLocation {
    int getId();
}
