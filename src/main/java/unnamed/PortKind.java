package unnamed;

/**
 * Kind of port that a circuit connects to.
 */
public enum PortKind {
    NCC, LINE, LINE_PORT, TRIBUTARY_PORT, DRIVER
}
