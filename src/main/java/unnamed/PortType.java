package unnamed;

/**
 * Whether an auxiliary port runs asynchronous or synchronous serial data.
 */
public final class PortType extends EncodedType {
    public static final PortType ASYNC = new PortType("Async", 1);
    public static final PortType SYNC = new PortType("Sync", 2);

    private PortType(String name, int code) {
        super(name, code);
    }

    public static PortType fromValue(int code) {
        return (PortType) fromCode(PortType.class, code);
    }
}
