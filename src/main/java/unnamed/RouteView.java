package unnamed;

// A route as shown: its addresses and the type of the interface it leaves by.
public final class RouteView {
    public final Ipv4Address address;
    public final Ipv4Address netmask;
    public final InterfaceType type;
    public final Ipv4Address gateway;

    public RouteView(Ipv4Address address, Ipv4Address netmask, InterfaceType type, Ipv4Address gateway) {
        this.address = address;
        this.netmask = netmask;
        this.type = type;
        this.gateway = gateway;
    }
}
