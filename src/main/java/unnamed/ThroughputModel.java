package unnamed;

/**
 * The throughput chart of a DAC Ethernet unit: for each port or channel a series per traffic kind,
 * drawn from the counter history and scaled by the port's resolved speed or the channel's capacity.
 */
public final class ThroughputModel extends AbstractItem {
    public boolean ready;
    private final HistoryModel history;
    private final EntryListBase portSettings;
    private final VlanSettings capacities;
    public static Class ownClass;

    public ThroughputModel(ViewContext context, HistoryModel history, EntryListBase portSettings, VlanSettings capacities) {
        super(context);
        Preconditions.requireNotNull(history, portSettings, capacities);
        this.history = history;
        this.portSettings = portSettings;
        this.capacities = capacities;
        addDependency(history, true);
        addDependency(portSettings, true);
        addDependency(capacities, true);
        observe(history, true);
        observe(portSettings, true);
    }

    public void onChange(ChangeEvent2 event) {
        ready = isReady();
        super.onChange(event);
    }

    // The kinds of traffic drawn, in the chart's order.
    public static final TrafficSeries[] KINDS = { TrafficSeries.txThroughput, TrafficSeries.txDiscards, TrafficSeries.txErrors,
            TrafficSeries.rxThroughput, TrafficSeries.rxDiscards, TrafficSeries.rxErrors };

    // Throughput in Mbps, discards and errors as a share of the frames.
    public ChartSeries[] getSeries(EthernetPort port) {
        TrafficSeries[] kinds = KINDS;
        ChartSeries[] series = new ChartSeries[kinds.length];
        for (int i = 0; i < kinds.length; i++) {
            series[i] = kinds[i].isThroughput() ? (ChartSeries) new MbpsSeries(this, kinds[i], port, i)
                    : new PercentFramesSeries(this, kinds[i], port, i);
        }
        return series;
    }

    // A channel carries its number of signals at the rate of the configured signal type.
    public double getChannelCapacity(int channel) {
        SignalType type = capacities.getSignalType();
        double rate = type == SignalType.STM1 ? 155D : type == SignalType.E1 ? 2.048D : 1.544D;
        return capacities.capacityAt(channel) * rate;
    }

    public static HistoryModel getHistory(ThroughputModel chart) {
        return chart.history;
    }

    public static ThroughputModel getLinkModel(ThroughputModel chart) {
        return chart;
    }

    public static EntryListBase getPortSettings(ThroughputModel chart) {
        return chart.portSettings;
    }

    public static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
