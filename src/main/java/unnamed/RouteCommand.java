package unnamed;

/**
 * Reads and writes the static routes of the route table, one row each: ipCidrRouteDest (404),
 * ipCidrRouteMask (405), ipCidrRouteNextHop (407) and the interface code in ipCidrRouteIfIndex
 * (408). A row of zeros is an unused one; the rows that a write no longer fills are zeroed.
 */
public final class RouteCommand extends ActionCommand {
    private static final Ipv4Address NONE = new Ipv4Address("0.0.0.0");
    private final RouteTable routes;
    private int row;
    private int rowsInUse;
    // The routes a read brought, handed to the table on the event thread, since the route screen's table follows it.
    private final java.util.List read = new java.util.ArrayList();

    public RouteCommand(String name, Bus bus, CommandKey key, RouteTable routes) {
        super(name, bus, key);
        Preconditions.requireNotNull(routes);
        this.routes = routes;
    }

    public final void reset(Transaction txn) {
        setRequestMode(2);
        read.clear();
        rowsInUse = 0;
        row = 0;
        resend(txn);
    }

    public final void resend(Transaction txn) {
        addRow(txn, readTarget(), row);
        txn.add(new IntegerObject(readTarget(), 408, row));
    }

    private static OctetStringValue[] addRow(Transaction txn, ConstantPool target, int instance) {
        OctetStringValue[] addresses = { new OctetStringValue(target, 404, instance), new OctetStringValue(target, 405, instance),
                new OctetStringValue(target, 407, instance) };
        for (int i = 0; i < addresses.length; i++) {
            txn.add(addresses[i]);
        }
        return addresses;
    }

    public final void apply(Object[] values) {
        row = ((CapabilityRef) values[0]).capability.getIndex();
        rowsInUse = Math.max(rowsInUse, row);
        Ipv4Address[] addresses = new Ipv4Address[3];
        for (int i = 0; i < 3; i++) {
            OctetStringValue value = (OctetStringValue) values[i];
            try {
                addresses[i] = Ipv4Address.fromBytes(value.octets);
            } catch (RuntimeException e) {
                reportInvalidValue("Route " + row + " " + value.name, value.toString(), "route left out");
                return;
            }
        }
        int code = ((IntegerObject) values[3]).value;
        if (addresses[0].equals(NONE) && addresses[1].equals(NONE) && addresses[2].equals(NONE)) {
            return;
        }
        InterfaceType type;
        try {
            type = InterfaceType.forCode(code);
        } catch (IllegalArgumentException e) {
            reportInvalidValue("Route " + row + " interface", "Unknown (" + code + ")", "route left out");
            return;
        }
        read.add(new RouteView(addresses[0], addresses[1], type, addresses[2]));
    }

    public final void finish() {
        final Object[] rows = read.toArray();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                routes.clearAll();
                for (int i = 0; i < rows.length; i++) {
                    RouteView route = (RouteView) rows[i];
                    if (!routes.addRoute(route.address, route.netmask, route.type, route.gateway)) {
                        System.out.println("A route leaves by " + route.type + ", which the terminal does not have; it is left out.");
                    }
                }
                routes.notifyChanged(false);
            }
        });
        complete();
    }

    public final void sendUpdate(Transaction txn) {
        row = 0;
        next(txn);
    }

    // One valid route (the default route last) per step, then zeros over the rows no longer used.
    public final void next(Transaction txn) {
        row++;
        int count = routes.validCount();
        if (row > Math.max(count, rowsInUse)) {
            rowsInUse = count;
            complete();
            return;
        }
        OctetStringValue[] addresses = addRow(txn, writeTarget(), row);
        IntegerObject iface = new IntegerObject(writeTarget(), 408, row);
        txn.add(iface);
        if (row <= count) {
            RouteView route = routes.getRouteView(row - 1);
            addresses[0].octets = route.address.toBytes();
            addresses[1].octets = route.netmask.toBytes();
            addresses[2].octets = route.gateway.toBytes();
            iface.value = route.type.code;
        } else {
            for (int i = 0; i < addresses.length; i++) {
                addresses[i].octets = NONE.toBytes();
            }
        }
    }
}
