package unnamed;

/**
 * The addressing of one interface slot.
 */
public final class InterfaceState {
    public InterfaceSlot slot;
    public Ipv4Address address;
    public Ipv4Address netmask;
    public boolean enabled;
    public RipMode mode;
    public Config source;

    public InterfaceState(InterfaceSlot slot, Ipv4Address address, Ipv4Address netmask, boolean enabled, RipMode mode, Config source) {
        Preconditions.requireNotNull(slot);
        this.slot = slot;
        this.address = address;
        this.netmask = netmask;
        this.enabled = enabled;
        this.mode = mode;
        this.source = source;
    }

    // A kept state taken over by the slot that came back in its place.
    public void rebind(InterfaceSlot slot) {
        Preconditions.requireNotNull(slot);
        this.slot = slot;
    }

    public void setAddress(Ipv4Address address) {
        this.address = address;
    }

    public void setNetmask(Ipv4Address netmask) {
        this.netmask = netmask;
    }

    public void setMode(RipMode mode) {
        this.mode = mode;
    }

    public void setSource(Config source) {
        this.source = source;
    }
}
