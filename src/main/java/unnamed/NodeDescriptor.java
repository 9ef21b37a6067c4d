package unnamed;

/**
 * An attached unit as its owner shows it: the unit's own values, with the owner as data source.
 */
public interface NodeDescriptor extends Comparable {
    StatusLevel getStatus();

    Bus2 getBus();

    String getName();

    boolean isEnabled();

    DataSource getDataSource();

    Object getNode();

    String getLabel();

    SignalType getSignalType();

    Circuit[] getComponents();

    Circuit getComponent(PortKind portKind);

    Address getAddress();

    ProtectionType[] getChildren();

    ProtectionType[] getChildren(ChildFilter filter);

    ProtectionType getProtection();

    UnitComponentType getUnitType();
}
