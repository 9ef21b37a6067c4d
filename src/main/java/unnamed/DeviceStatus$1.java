package unnamed;

/**
 * Descriptor that forwards to node and reports owner as its data source.
 */
public final class DeviceStatus$1 implements NodeDescriptor {
    private final DeviceStatus owner;
    private final Node node;

    public DeviceStatus$1(final DeviceStatus outer, final DeviceStatus owner, final Node node) {
        this.owner = owner;
        this.node = node;
    }

    public final StatusLevel getStatus() {
        return this.node.getStatus();
    }

    public final Bus2 getBus() {
        return this.node.getBus();
    }

    public final String getName() {
        return this.node.getName();
    }

    public final boolean isEnabled() {
        // True only when the node is an IComponentModel that is enabled. Any other node reports
        // false.
        return this.node instanceof IComponentModel?((IComponentModel)this.node).isEnabled():false;
    }

    public final DataSource getDataSource() {
        return this.owner;
    }

    public final Object getNode() {
        return this.node;
    }

    public final String getLabel() {
        return this.node.getLabel();
    }

    public final SignalType getSignalType() {
        return this.node.getSignalType();
    }

    public final Circuit[] getComponents() {
        return this.node.getComponents();
    }

    public final Circuit getComponent(final PortKind portKind) {
        return this.node.getComponent(portKind);
    }

    public final Address getAddress() {
        return this.node.getAddress();
    }

    /**
     * Children come from the owner through DeviceStatus.childrenOf, not from the node.
     */
    public final ProtectionType[] getChildren() {
        return DeviceStatus.childrenOf(this.owner, this.node);
    }

    public final ProtectionType[] getChildren(final ChildFilter filter) {
        return DeviceStatus.childrenOf(this.owner, this.node, filter);
    }

    public final ProtectionType getProtection() {
        return this.node.getProtection();
    }

    public final UnitComponentType getUnitType() {
        return this.node.getUnitType();
    }

    /**
     * Always 0, so every descriptor compares equal to any object. A stable sort keeps the input
     * order.
     */
    public final int compareTo(final Object o) {
        return 0;
    }
}
