package unnamed;

// The slots that hold a unit, or none, other than the one the terminal expects there.
public interface SlotSource extends Observable, Displayable {
    Poll[] getSlots();

    // The kind of unit the terminal expects in the slot, NONE for none.
    UnitComponentType expectedAt(Poll slot);
}
