package unnamed;

public final class NmsElement extends DeviceStatus implements NodeFactory {

    public NmsElement(String name, Bus ticketer, Config2 settings, ComponentHost parent) {
        super(name, ticketer, settings, parent);
    }

    /**
     * After the superclass attach, registers this element on localNode for the NMS channel;
     * attachChildTo() does the same on remoteNode. The instanceof checks run only with assertions
     * enabled.
     */
    public final void attach(Node component) {
        assert component instanceof NodeFactory
            : component + " " + component.getClass();
        super.attach(component);
        localNode.register(ChannelType.NMS, this);
    }

    public final void attachTo(Bus2 bus, Node component) {
        assert component instanceof NodeFactory;
        super.attachTo(bus, component);
        remoteNode.register(ChannelType.NMS, this);
    }

    public final UnitComponentType getType() {
        return UnitComponentType.dualProtectedLink;
    }

    public final int getMaxChildren() {
        return 1;
    }

    /**
     * index is only validated; the label depends on the slot alone.
     */
    public final InterfaceType getNmsEntry(int index) {
        checkIndex(index);
        return InterfaceType.forCode(getInterfaceCode());
    }

    public final String getNmsName(int index) {
        checkIndex(index);
        String slot = CompositeValueStore.formatWithTag(getLabel(), tag);
        String desc = slot + " NMS";
        return desc;
    }

    /**
     * Searches its own children, then localNode, then remoteNode, and returns the first match.
     * Both nodes must be NodeFactory instances, or the casts throw ClassCastException.
     */
    public final ChannelState findElement(String name, UnitComponentType type) {
        ChannelState child;
        if((child = super.findElement(name, type)) != null) {
            return child;
        }
        if((child = ((NodeFactory)localNode).findElement(name, type)) != null) {
            return child;
        }
        if((child = ((NodeFactory)remoteNode).findElement(name, type)) != null) {
            return child;
        }
        return null;
    }

}
/* vim: set et ai ts=4 sw=4: */
