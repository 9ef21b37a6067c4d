package unnamed;

/**
 * The configuration of a radio terminal. The terminal as a whole goes to TerminalModelFactory.
 * Routing a part to the factory that builds its models waits for the factories
 * (ComponentFactoryBase and its subclasses) to come into the build; until then each route says
 * which part it could not build.
 */
public final class DefaultConfig extends RequestRouter {

    public final RouteResult dac(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult auxiliary(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult dacEthernet(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new DacEthernetFactory(host, model, bus, key, channel, timing);
    }

    public final RouteResult dac155(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult rac(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult ncc(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult npc(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult fan(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult linkTypes(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult ring(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult dualProtectedLink(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        throw notJoined(channel);
    }

    public final RouteResult routeModel(ComponentHost host, TerminalType model, Bus bus, CommandKey key, Timing timing) {
        return new TerminalModelFactory(host, model, bus, key);
    }

    // The terminal itself is a component of no kind; its parts go to the factory of their kind. No
    // timing is given yet.
    public final RouteResult createContext(ComponentHost host, Bus bus, CommandKey key, ChannelState component) {
        return component.getKind() == null ? route(host, bus, key, null) : dispatch(host, bus, key, component, null);
    }

    private static UnsupportedOperationException notJoined(ChannelState channel) {
        return new UnsupportedOperationException("No factory is joined yet for " + channel.getKind().name + " components.");
    }
}
