package unnamed;

/**
 * Holds the slots of a terminal.
 */
public interface SlotContainer {
    Slot[] getSlots() throws SlotException;
}
