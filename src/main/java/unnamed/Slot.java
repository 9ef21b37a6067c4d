package unnamed;

/**
 * A slot of a terminal.
 */
public interface Slot {
    SlotId getSlotId();
}
