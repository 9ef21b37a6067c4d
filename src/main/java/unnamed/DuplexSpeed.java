/*
 * Defines a fixed set of Ethernet duplex and speed settings. Each one holds a printable label, a
 * type code (0 auto, 1 half, 2 full) and a speed code (0 auto, 1 for 10, 2 for 100, 3 for 1000
 * Mbps). fromCodes turns a code pair back into one of these shared constants rather than a new
 * object. toString yields the label.
 */
package unnamed;

public final class DuplexSpeed {

    /**
     * Filled in lazily by the assertionsEnabled initializer, which runs after this field already
     * holds its default null.
     */
    public static Class classRef;

    /**
     * Holds the negation of the class's desired assertion status. The checks written as
     * "!assertionsEnabled && ..." therefore run only when assertions are enabled for this class.
     */
    public static final boolean assertionsEnabled =
        !( (classRef == null ? (classRef = DuplexSpeed.class) : classRef)
            .desiredAssertionStatus() );

    public final static DuplexSpeed AUTO =
        new DuplexSpeed( "Auto", 0, 0 );
    public final static DuplexSpeed HALF_10 =
        new DuplexSpeed( "Half - 10 Mbps", 1, 1 );
    public final static DuplexSpeed FULL_10 =
        new DuplexSpeed( "Full - 10 Mbps", 2, 1 );
    public final static DuplexSpeed HALF_100 =
        new DuplexSpeed( "Half - 100 Mbps", 1, 2 );
    public final static DuplexSpeed FULL_100 =
        new DuplexSpeed( "Full - 100 Mbps", 2, 2 );
    public final static DuplexSpeed HALF_1000 =
        new DuplexSpeed( "Half - 1000 Mbps", 1, 3 );
    public final static DuplexSpeed FULL_1000 =
        new DuplexSpeed( "Full - 1000 Mbps", 2, 3 );
    public final int typeCode,
                     speedCode;

    private final String label;        // printable label

    private DuplexSpeed(String l, int type, int bpsCheck) {
        if ( !assertionsEnabled && l == null ) {
            throw new AssertionError();
        }

        label = l;
        typeCode = type;
        speedCode = bpsCheck;
    }

    public final String toString() {
        return label;
    }

    /**
     * A zero in either code is tested first, so fromCodes(0, 5) gives AUTO. Otherwise portId picks
     * half (1) or full (2) and auxId picks 10, 100 or 1000 Mbps, so fromCodes(2, 3) gives
     * FULL_1000. An unknown speed puts auxId in the message, as in fromCodes(1, 4). An unknown
     * duplex puts portId in the message, as in fromCodes(3, 1).
     */
    public static DuplexSpeed fromCodes(int portId, int auxId) {
        if ( ( portId == 0 ) || ( auxId == 0 ) ) {
            return AUTO;
        } else
            switch (portId) {
            case 1:
                switch (auxId) {
                case 1:
                    return HALF_10;
                case 2:
                    return HALF_100;
                case 3:
                    return HALF_1000;
                }
                throw new IllegalArgumentException(
                    ( new StringBuffer() )
                        .append("'EthernetPortDuplexSpeed '")
                        .append(auxId)
                        .append("' not supported")
                        .toString()
                );

            case 2:
                switch (auxId) {
                    case 1:
                        return FULL_10;
                    case 2:
                        return FULL_100;
                    case 3:
                        return FULL_1000;
                }
                throw new IllegalArgumentException(
                    ( new StringBuffer() )
                        .append("'EthernetPortDuplexSpeed '")
                        .append(auxId)
                        .append("' not supported")
                        .toString()
                );
        }
        throw new IllegalArgumentException(
            ( new StringBuffer() )
                .append("'EthernetPortDuplexSpeed '")
                .append(portId)
                .append("' not supported")
                .toString()
        );
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the original
     * exception as its cause.
     */
    private static Class classForName(String s) {
        Class c;
        try {
            c = Class.forName(s);
        }
        catch(ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
        return c;
    }
}
