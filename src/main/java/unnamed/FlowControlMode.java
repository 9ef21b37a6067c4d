package unnamed;

/**
 * The flow control setting of an Ethernet port.
 */
public final class FlowControlMode {
    public static final FlowControlMode DEFAULT = new FlowControlMode("Default");

    public final String label;

    private FlowControlMode(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
