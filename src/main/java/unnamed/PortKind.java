package unnamed;

/**
 * Kind of port that a circuit connects to, and the role of the circuits it takes.
 */
public enum PortKind {
    NCC(CircuitRole.MANAGEMENT), LINE(CircuitRole.TRAFFIC), LINE_PORT(CircuitRole.TRAFFIC),
    TRIBUTARY_PORT(CircuitRole.TRAFFIC), DRIVER(CircuitRole.TRAFFIC);

    public final CircuitRole role;

    PortKind(CircuitRole role) {
        this.role = role;
    }
}
