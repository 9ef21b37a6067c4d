package unnamed;

/**
 * Stands for a circuit end that a connection names before the unit it belongs to is known. It
 * takes any port.
 */
public final class PhysicalCircuit implements Circuit {
    private final FieldId id;
    public final PortKind portKind;

    public PhysicalCircuit(FieldId id, CircuitRole role) {
        Preconditions.requireNotNull(id, role);
        this.id = id;
        this.portKind = role == CircuitRole.MANAGEMENT ? PortKind.NCC : PortKind.LINE;
    }

    public final PortKind getPortKind() {
        return portKind;
    }

    public final SignalType getSignalType() {
        return SignalType.UNKNOWN;
    }

    public final int getChildCount() {
        return 0;
    }

    public final String getPortName(int port) {
        return "Port " + port;
    }

    public final boolean isValidPort(int port) {
        return port > 0;
    }

    public final String getId() {
        return id.getKey();
    }

    public final String getName() {
        return id.getKey();
    }

    public final String getDisplayName() {
        return id.getKey();
    }

    public final String getTypeName() {
        return "Unknown";
    }

    public final int toPortIndex(int index) {
        return index;
    }

    public final boolean isPlaceholder() {
        return true;
    }

    public final boolean equals(Object other) {
        return other instanceof PhysicalCircuit && ((PhysicalCircuit) other).id.equals(id)
            && ((PhysicalCircuit) other).portKind == portKind;
    }

    public final int hashCode() {
        return id.hashCode();
    }

    public final String toString() {
        return "Placeholder " + id;
    }
}
