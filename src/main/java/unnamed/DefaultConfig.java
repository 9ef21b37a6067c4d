package unnamed;

/**
 * The configuration of a radio terminal. The terminal as a whole goes to TerminalModelFactory, and
 * each unit to the factory that builds the models of its kind.
 */
public final class DefaultConfig extends RequestRouter {

    // RadioAlarmFactory builds the DAC's models.
    public final RouteResult dac(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new RadioAlarmFactory(host, model, bus, key, channel, timing);
    }

    public final RouteResult auxiliary(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new ComponentFactory4(host, model, bus, key, channel, timing);
    }

    public final RouteResult dacEthernet(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new DacEthernetFactory(host, model, bus, key, channel, timing);
    }

    // ComponentFactory3 builds the DAC 155oM's models.
    public final RouteResult dac155(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new ComponentFactory3(host, model, bus, key, channel, timing);
    }

    // RadioSensorFactory builds the RAC's models.
    public final RouteResult rac(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new RadioSensorFactory(host, model, bus, key, channel, timing);
    }

    public final RouteResult ncc(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new EntityFactory(host, model, bus, key, channel, timing);
    }

    // NpcFactory builds the NPC's clock.
    public final RouteResult npc(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new NpcFactory(host, model, bus, key, channel, timing);
    }

    // ExtendedPanel builds the FAN's models: those of the base factory alone.
    public final RouteResult fan(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new ExtendedPanel(host, model, bus, key, channel, timing);
    }

    // ComponentFactory builds the links' models.
    public final RouteResult linkTypes(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new ComponentFactory(host, model, bus, key, channel, timing);
    }

    // ChannelFactory builds the ring's models.
    public final RouteResult ring(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new ChannelFactory(host, model, bus, key, channel, timing);
    }

    // ComponentFactory builds the links' models.
    public final RouteResult dualProtectedLink(ComponentHost host, Bus bus, CommandKey key, ChannelState channel, Timing timing) {
        return new ComponentFactory(host, model, bus, key, channel, timing);
    }

    public final RouteResult routeModel(ComponentHost host, TerminalType model, Bus bus, CommandKey key, Timing timing) {
        return new TerminalModelFactory(host, model, bus, key, this);
    }

    // The terminal itself is a component of no kind; its parts go to the factory of their kind. No
    // timing is given yet.
    public final RouteResult createContext(ComponentHost host, Bus bus, CommandKey key, ChannelState component) {
        return component.getKind() == null ? route(host, bus, key, null) : dispatch(host, bus, key, component, null);
    }
}
