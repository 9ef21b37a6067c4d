package unnamed;

// The capacity and modulation a bus slot is set to.
public final class BusState {
    public static final BusState DEFAULT = new BusState(Capacity.UNKNOWN, Modulation2.NONE);

    public final Capacity capacity;
    public final Modulation2 modulation;

    public BusState(Capacity capacity, Modulation2 modulation) {
        Preconditions.requireNotNull(capacity, modulation);
        this.capacity = capacity;
        this.modulation = modulation;
    }

    public boolean equals(Object o) {
        if (!(o instanceof BusState)) {
            return false;
        }
        BusState other = (BusState) o;
        return capacity == other.capacity && modulation.equals(other.modulation);
    }

    public int hashCode() {
        return capacity.hashCode() * 31 + modulation.hashCode();
    }

    public String toString() {
        return capacity + " / " + modulation;
    }
}
