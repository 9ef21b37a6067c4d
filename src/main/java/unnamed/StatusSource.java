package unnamed;

// The units the terminal detects, by the address of the slot they sit in.
public interface StatusSource extends Observable {
    boolean isReady();

    /** The unit detected at the address, or null for an empty slot. */
    PhysicalComponent find(Address address);
}
