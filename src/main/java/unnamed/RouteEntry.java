package unnamed;

// A route: the destination network, the interface it leaves by and the next hop. 0.0.0.0/0.0.0.0 is
// the default route.
public final class RouteEntry {
    private static final Ipv4Address ANY = new Ipv4Address("0.0.0.0");

    public Ipv4Address address;
    public Ipv4Address netmask;
    public InterfaceSlot port;
    public Ipv4Address gateway;

    public RouteEntry(Ipv4Address address, Ipv4Address netmask, InterfaceSlot port, Ipv4Address gateway) {
        this.address = address;
        this.netmask = netmask;
        this.port = port;
        this.gateway = gateway;
    }

    // A new route on the interface, with every address still to be filled in.
    public RouteEntry(InterfaceSlot port) {
        this(ANY, ANY, port, ANY);
    }

    // The default route through the gateway.
    public RouteEntry(InterfaceSlot port, Ipv4Address gateway) {
        this(ANY, ANY, port, gateway);
    }

    // A route with an address, mask, interface or next hop not given.
    public boolean isIncomplete() {
        return address == null || netmask == null || port == null || gateway == null;
    }

    public boolean isDefault() {
        return ANY.equals(address) && ANY.equals(netmask);
    }

    public boolean equals(Object o) {
        if (!(o instanceof RouteEntry)) {
            return false;
        }
        RouteEntry other = (RouteEntry) o;
        return Preconditions.equalsNullSafe(address, other.address) && Preconditions.equalsNullSafe(netmask, other.netmask)
                && Preconditions.equalsNullSafe(port, other.port) && Preconditions.equalsNullSafe(gateway, other.gateway);
    }

    public int hashCode() {
        return address == null ? 0 : address.hashCode();
    }

    public String toString() {
        return address + "/" + netmask + " via " + gateway + " on " + port;
    }
}
