/*
 * A fixed set of RIP modes, each with the integer value written to and read from interface fields
 * and a display label. fromValue maps 0, 1 and 2 back to a mode and throws
 * IllegalArgumentException for anything else, which IpInterfaceConfigurator catches to fall back
 * to DISABLED.
 */
package unnamed;

public final class RipMode {

    public static final RipMode DISABLED = new RipMode(0, "Disabled");

    public static final RipMode RIP_V1 = new RipMode(1, "RIPv1");

    public static final RipMode RIP_V2 = new RipMode(2, "RIPv2");

    public final int value;

    public final String label;

    private RipMode(final int code, final String label) {
        assert label != null;
        this.value = code;
        this.label = label;
    }

    public static RipMode fromValue(final int ripMode) {
        switch (ripMode) {
        case 0:
            return DISABLED;
        case 1:
            return RIP_V1;
        case 2:
            return RIP_V2;
        default:
            throw new IllegalArgumentException("'RipModeType '" + ripMode + "' not supported");
        }
    }

    public final String toString() {
        return label;
    }

}
