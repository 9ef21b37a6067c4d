package unnamed;

/**
 * The ports of one role of a unit, as its element model counts and names them; a circuit end named
 * as the circuit table names the unit ("slot5").
 */
public final class UnitCircuit implements Circuit {
    // The roles a unit's element model counts ports in, and the kind of port each is.
    private static final CellRole[] ROLES = { CellRole.TRIBUTARY, CellRole.PRIMARY, CellRole.SECONDARY, CellRole.AUX_PORT };
    private static final PortKind[] KINDS = { PortKind.TRIBUTARY_PORT, PortKind.LINE, PortKind.LINE, PortKind.NCC };
    private final LogicalComponent unit;
    private final ElementProvider element;
    private final int role;

    private UnitCircuit(LogicalComponent unit, ElementProvider element, int role) {
        this.unit = unit;
        this.element = element;
        this.role = role;
    }

    // The unit's circuits of the roles that have ports.
    public static Circuit[] of(LogicalComponent unit, ElementProvider element) {
        java.util.List circuits = new java.util.ArrayList();
        for (int i = 0; element != null && i < ROLES.length; i++) {
            if (element.indexOf(ROLES[i]) > 0) {
                circuits.add(new UnitCircuit(unit, element, i));
            }
        }
        return (Circuit[]) circuits.toArray(new Circuit[circuits.size()]);
    }

    public static Circuit find(LogicalComponent unit, ElementProvider element, CellRole role) {
        int i = java.util.Arrays.asList(ROLES).indexOf(role);
        return element == null || i < 0 ? null : new UnitCircuit(unit, element, i);
    }

    public PortKind getPortKind() {
        return KINDS[role];
    }

    public SignalType getSignalType() {
        return element.getType();
    }

    public int getChildCount() {
        return element.indexOf(ROLES[role]);
    }

    public String getPortName(int port) {
        return element.formatValue(ROLES[role], port);
    }

    public boolean isValidPort(int port) {
        return port > 0 && port <= getChildCount();
    }

    public String getId() {
        Address module = unit.getPrimaryLocation().address;
        return (module.name().startsWith("IDU") ? "slot" : "odu") + module.slot;
    }

    public String getName() {
        return getId();
    }

    public String getDisplayName() {
        return unit.getFrame();
    }

    public String getTypeName() {
        return element.getName();
    }

    public int toPortIndex(int index) {
        return index;
    }

    public boolean isPlaceholder() {
        return false;
    }

    // The role of its ports, as the circuit tree tells a ring's ports (VALID) from a unit's.
    public CellRole getStatus() {
        return ROLES[role];
    }

    public IconItem getType() {
        return unit.getKind();
    }

    public boolean equals(Object other) {
        return other instanceof UnitCircuit && ((UnitCircuit) other).unit == unit && ((UnitCircuit) other).role == role;
    }

    public int hashCode() {
        return unit.hashCode() * 31 + role;
    }

    public String toString() {
        return getName();
    }
}
