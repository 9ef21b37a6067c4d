package unnamed;

// Slots of one name share an entry.
public final class NameKeyPolicy implements KeyPolicy {
    public final Object keyOf(InterfaceSlot slot) {
        return slot.name;
    }
}
