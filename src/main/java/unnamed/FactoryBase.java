package unnamed;

// The base of the factories that look a model up on a named channel with lookupOn.
public abstract class FactoryBase extends ComponentFactoryBase {
    public FactoryBase(ComponentHost host, TerminalType terminalType, Bus bus, CommandKey commandKey, ChannelState channel, Timing timing) {
        super(host, terminalType, bus, commandKey, channel, timing);
    }

    public final Observable lookupOn(ComponentType type, ChannelType channelType) {
        return lookup(type, channelType);
    }
}
