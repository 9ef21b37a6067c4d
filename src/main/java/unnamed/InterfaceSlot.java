package unnamed;

/**
 * An interface of the terminal that can carry an IP address: its type and its name. Slots sort by
 * type, then by name.
 */
public final class InterfaceSlot implements Comparable {
    public InterfaceType kind;
    public String name;
    // Cleared before each sync of the registry; a slot still unseen after it is gone.
    public boolean seen = true;
    private final KeyPolicy policy;

    public InterfaceSlot(InterfaceType kind, String name, KeyPolicy policy) {
        Preconditions.requireNotNull(kind, name, policy);
        this.kind = kind;
        this.name = name;
        this.policy = policy;
    }

    public final Object getKey() {
        return policy.keyOf(this);
    }

    public final InterfaceType getType() {
        return kind;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        Preconditions.requireNotNull(name);
        this.name = name;
    }

    public final boolean isPresent() {
        return seen;
    }

    public final int compareTo(Object other) {
        InterfaceSlot slot = (InterfaceSlot) other;
        int order = kind.compareTo(slot.kind);
        return order != 0 ? order : name.compareTo(slot.name);
    }

    public final String toString() {
        return name;
    }
}
