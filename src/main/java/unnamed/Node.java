package unnamed;

/**
 * A unit of the terminal's tree as its descriptors and rings see it: status, key, ports and type.
 */
public interface Node extends Observable, Displayable {
    StatusLevel getStatus();

    Bus2 getBus();

    String getName();

    String getLabel();

    SignalType getSignalType();

    Circuit[] getComponents();

    Circuit getComponent(PortKind kind);

    Address getAddress();

    ProtectionType getProtection();

    UnitComponentType getUnitType();
}
