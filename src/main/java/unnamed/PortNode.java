package unnamed;

/**
 * A port of a circuit end that no circuit uses.
 */
public final class PortNode extends LeafNode {
    private final int port;

    public PortNode(Circuit end, int port) {
        super(end.getPortName(port), "Unallocated circuit");
        this.port = port;
    }

    public int getPortNumber() {
        return port;
    }
}
