package unnamed;

// The slots that hold a unit the terminal does not expect there.
public interface SlotSource extends Observable, Displayable {
    Poll[] getSlots();
}
