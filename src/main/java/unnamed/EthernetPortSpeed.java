/*
 * A fixed set of Ethernet port speeds, each with a display label and a speed in Mbps, looked up by
 * index 0 to 3 through fromIndex; the constructor's code argument is not stored.
 */
package unnamed;

public final class EthernetPortSpeed {

    public static final EthernetPortSpeed UNKNOWN = new EthernetPortSpeed("Unknown", 0, 1);

    public static final EthernetPortSpeed MBPS_10 = new EthernetPortSpeed("10 Mbps", 1, 10);

    public static final EthernetPortSpeed MBPS_100 = new EthernetPortSpeed("100 Mbps", 2, 100);

    public static final EthernetPortSpeed MBPS_1000 = new EthernetPortSpeed("1000 Mbps", 2, 1000);

    public final String label;

    /**
     * Set from the base speed given to the constructor; UNKNOWN carries 1.
     */
    public double mbps;

    private EthernetPortSpeed(final String label, final int code, final double baseSpeed) {
        this.mbps = baseSpeed;
        assert label != null;
        this.label = label;
    }

    public final String toString() {
        return label;
    }

    /**
     * Index order is UNKNOWN, 10, 100, 1000; any other index throws IllegalArgumentException.
     */
    public static EthernetPortSpeed fromIndex(final int index) {
        switch (index) {
        case 0:
            return UNKNOWN;
        case 1:
            return MBPS_10;
        case 2:
            return MBPS_100;
        case 3:
            return MBPS_1000;
        default:
            throw new IllegalArgumentException("'EthernetPortSpeed '" + index + "' not supported");
        }
    }

}
