package unnamed;

/**
 * Something a circuit can be connected to: a unit's set of ports of one kind and signal type.
 */
public interface Circuit extends Comparable {

    PortKind getPortKind();

    SignalType getSignalType();

    /** Number of ports. */
    int getChildCount();

    String getPortName(int port);

    boolean isValidPort(int port);

    String getId();

    String getName();

    String getDisplayName();

    String getTypeName();

    int toPortIndex(int index);

    /** True for a stand-in created before the real unit is known. */
    boolean isPlaceholder();

    // The site the circuit's unit stands at: the same for every circuit of one terminal.
    default String getSite() {
        return "";
    }

    // The number that tells the circuit apart among those of its name.
    default String getNumber() {
        return getId();
    }

    // Circuits are found by their name and the role of the circuits they take.
    default boolean matches(String name, CircuitRole role) {
        return getName().equals(name) && getPortKind().role == role;
    }

    // The kind of unit whose ports these are; the circuit tree shows its icon.
    default IconItem getType() {
        return UnitComponentType.tributary;
    }

    // An end whose unit is not known yet is not valid.
    default CellRole getStatus() {
        return isPlaceholder() ? CellRole.DEFAULT : CellRole.VALID;
    }

    // By name.
    default int compareTo(Object other) {
        return getName().compareTo(((Circuit) other).getName());
    }
}
