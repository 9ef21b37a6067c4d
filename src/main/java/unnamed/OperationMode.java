package unnamed;

/**
 * How a DAC Ethernet unit's switch joins its ports to its channels. Where ports are grouped or
 * share the channels, the ports reach each other inside the unit, so RWPR on one of them conflicts
 * with RWPR on another.
 */
public final class OperationMode extends EncodedType {
    public static final OperationMode TRANSPARENT = new OperationMode("Transparent", 0, false);
    public static final OperationMode GROUPED = new OperationMode("Grouped", 1, true);
    public static final OperationMode SHARED = new OperationMode("Shared", 2, true);

    private final boolean portsJoined;

    private OperationMode(String name, int code, boolean portsJoined) {
        super(name, code);
        this.portsJoined = portsJoined;
    }

    public static OperationMode fromCode(int code) {
        return (OperationMode) fromCode(OperationMode.class, code);
    }

    public boolean joinsPorts() {
        return portsJoined;
    }
}
