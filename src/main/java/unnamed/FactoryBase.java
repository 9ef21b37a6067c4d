package unnamed;

// The base of the factories that look a model up on a named channel with lookupOn.
public abstract class FactoryBase extends ComponentFactoryBase {
    public FactoryBase(ComponentHost host, TerminalType terminalType, Bus bus, CommandKey commandKey, ChannelState channel, Timing timing) {
        super(host, terminalType, bus, commandKey, channel, timing);
    }

    // A protected link's models: the portal of its protection, its units online, its online locks and its severity.
    public Observable create(ComponentType type, ViewContext context) {
        if (channel instanceof DeviceStatus && ((DeviceStatus) channel).getNodeId() != null) {
            DeviceStatus link = (DeviceStatus) channel;
            if (type == ComponentType.PORTAL) {
                return new InterfacePanel((ProtectionModel) lookupOn(ComponentType.PAIR_SELECTION, ChannelType.DEFAULT), link, context);
            } else if (type == ComponentType.PORT) {
                // A ring's East side: its first unit's; the West side, on SECONDARY, is its second unit's.
                return link.getChannelState().findModel(type, ChannelType.PRIMARY, true);
            } else if (type == ComponentType.DISPLAY) {
                return new DisplayModel(context, (PortalView) lookup(ComponentType.PORTAL));
            } else if (type == ComponentType.ALLOCATION) {
                DisplayModel display = (DisplayModel) lookup(ComponentType.DISPLAY);
                OnlineLockOwner owner = new OnlineLockOwner(bus, commandKey, link.getInstance(), display, context);
                CircuitAllocationPanel locks = new CircuitAllocationPanel(context, (PortalView) lookup(ComponentType.PORTAL), owner);
                ChannelPortMapping writer = new ChannelPortMapping(context.getName(), bus, commandKey, locks);
                writer.setInstance(link.getInstance());
                locks.setHandler(writer);
                return locks;
            } else if (type == ComponentType.SEVERITY) {
                // As severe as the more severe of its units.
                return new PairedLevelSource(context, (LevelSource) link.getChannelState().findModel(type, ChannelType.PRIMARY, true),
                        (LevelSource) link.getSecondState().findModel(type, ChannelType.PRIMARY, true));
            }
        }
        return super.create(type, context);
    }

    public final Observable lookupOn(ComponentType type, ChannelType channelType) {
        return lookup(type, channelType);
    }
}
