package unnamed;

// Slots of one interface type share an entry.
public final class KindKeyPolicy implements KeyPolicy {
    public final Object keyOf(InterfaceSlot slot) {
        return slot.kind;
    }
}
