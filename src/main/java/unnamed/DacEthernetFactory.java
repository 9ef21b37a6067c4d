package unnamed;

/**
 * Builds the models of a DAC Ethernet unit: its port settings, packet size, link status and counters, the
 * capacity of its two channels with their status and data rates, and the throughput drawn from the counters.
 */
public final class DacEthernetFactory extends ComponentFactoryBase {
    public DacEthernetFactory(ComponentHost host, TerminalType terminalType, Bus bus, CommandKey key, ChannelState channel,
            Timing timing) {
        super(host, terminalType, bus, key, channel, timing);
    }

    public Observable create(ComponentType type, ViewContext context) {
        String name = context.getName();
        if (type == ComponentType.ADDRESS_LEARNING) {
            ToggleSetting learning = new ToggleSetting(context);
            learning.setHandler(new AddressLearningSetting(name, bus, commandKey, learning));
            return learning;
        } else if (type == ComponentType.ETHERNET_PORTS) {
            ChannelModel ports = new ChannelModel(context, (ToggleSetting) lookup(ComponentType.ADDRESS_LEARNING));
            ports.setHandler(new EthernetPortSettingsCommand(name, bus, commandKey, ports));
            return ports;
        } else if (type == ComponentType.LINK_STATUS) {
            return new TributaryGroupModel(name, bus, commandKey, context);
        } else if (type == ComponentType.PORT_STATUS_TABLE) {
            return new PortTableModel(name, (EntryListBase) lookup(ComponentType.LINK_STATUS),
                    (ChannelModel) lookup(ComponentType.ETHERNET_PORTS), context);
        } else if (type == ComponentType.RMON) {
            return new RmonPortController(context, bus, commandKey, channel.getKind());
        } else if (type == ComponentType.TRAFFIC_HISTORY) {
            return new HistoryModel(context, (RmonPortController) lookup(ComponentType.RMON));
        } else if (type == ComponentType.CHANNEL_CAPACITY) {
            // Two channels, each of up to 16 signals.
            VlanSettings capacities = new VlanSettings(context, 2, 16, (SpeedSelector) lookup(ComponentType.CHANNEL_SIGNAL_TYPE));
            capacities.setHandler(new ChannelCapacityRequest(name, bus, commandKey, capacities));
            return capacities;
        } else if (type == ComponentType.CHANNEL_EDITOR) {
            return new ChannelEditor((VlanSettings) lookup(ComponentType.CHANNEL_CAPACITY),
                    (CompatibilityFilterModel) lookup(ComponentType.COMPATIBILITY_FILTER, ChannelType.SHARED), context);
        } else if (type == ComponentType.SIGNAL_TYPES) {
            SignalTypeCapability types = new SignalTypeCapability(context);
            types.setHandler(new ZeroTerminatedTextCommand(name, bus, commandKey, types.types));
            return types;
        } else if (type == ComponentType.CHANNEL_SIGNAL_TYPE) {
            SpeedSelector speed = new SpeedSelector((SignalTypeCapability) lookup(ComponentType.SIGNAL_TYPES), context);
            speed.setHandler(new EthernetCapacityProperty(name, bus, commandKey, speed));
            return speed;
        } else if (type == ComponentType.VIEW) {
            return new EthernetUnitView(context, (PortTableModel) lookup(ComponentType.PORT_STATUS_TABLE),
                    (EntryListBase) lookup(ComponentType.LINK_STATUS), (ChannelModel) lookup(ComponentType.ETHERNET_PORTS),
                    (MaxPacketSize) lookup(ComponentType.PACKET_SIZE),
                    (ChannelEditor) lookup(ComponentType.CHANNEL_EDITOR), (ChannelStatsTable) lookup(ComponentType.CHANNEL_STATS),
                    (ThroughputModel) lookup(ComponentType.THROUGHPUT),
                    new StatefulTableModel[] { (ChannelModel) lookup(ComponentType.ETHERNET_PORTS), (MaxPacketSize) lookup(ComponentType.PACKET_SIZE),
                            (VlanSettings) lookup(ComponentType.CHANNEL_CAPACITY), (SpeedSelector) lookup(ComponentType.CHANNEL_SIGNAL_TYPE) });
        } else if (type == ComponentType.PACKET_SIZE) {
            MaxPacketSize size = new MaxPacketSize(context);
            size.setHandler(new EthernetPacketSizeHandler(name, bus, commandKey, size));
            return size;
        } else if (type == ComponentType.DATA_RATE_CAPABILITY) {
            StatusModel supported = new StatusModel(context);
            supported.setHandler(new TcCapabilityCommand(name, bus, commandKey, supported));
            return supported;
        } else if (type == ComponentType.CHANNEL_COUNTERS) {
            return new CounterBlock(name, bus, commandKey, context);
        } else if (type == ComponentType.CHANNEL_STATS) {
            return new ChannelStatsTable(context, (TimedStatistics) lookup(ComponentType.CHANNEL_COUNTERS),
                    (StatusModel) lookup(ComponentType.DATA_RATE_CAPABILITY), (VlanSettings) lookup(ComponentType.CHANNEL_CAPACITY),
                    (EntryListBase) lookup(ComponentType.LINK_STATUS));
        } else if (type == ComponentType.THROUGHPUT) {
            return new ThroughputModel(context, (HistoryModel) lookup(ComponentType.TRAFFIC_HISTORY),
                    (EntryListBase) lookup(ComponentType.LINK_STATUS), (VlanSettings) lookup(ComponentType.CHANNEL_CAPACITY));
        }
        return super.create(type, context);
    }
}
