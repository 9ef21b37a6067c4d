package unnamed;

/**
 * What a circuit carries: traffic, or management (NMS) data.
 */
public enum CircuitRole {
    TRAFFIC, MANAGEMENT
}
