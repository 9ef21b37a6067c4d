/*
 * A chart series for one port's traffic history in a ThroughputModel, converting byte counts to
 * megabits per second. Its scale maximum comes from the model's link capacity for the two channels
 * and from the port settings for every other port.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public final class MbpsSeries implements ChartSeries {
    private TrafficSeries stats;
    private EthernetPort kind;
    private int index;
    private final ThroughputModel outer;

    public MbpsSeries(ThroughputModel owner, TrafficSeries stats,
                      EthernetPort kind, int index) {
        outer = owner;
        this.stats = stats;
        this.kind = kind;
        this.index = index;
    }

    public final String getUnitLabel() {
        return "Mbps";
    }

    public final double getMaxValue() {
        // Until the model is ready, no scale is known, so 0 is returned.
        if (!outer.ready) {
            return 0.0D;
        }

        if (kind == EthernetPort.CHANNEL_1 || kind == EthernetPort.CHANNEL_2) {
            // CHANNEL_1 maps to capacity index 0 and CHANNEL_2 to index 1.
            return ThroughputModel.getLinkModel(outer).getChannelCapacity(
                    kind == EthernetPort.CHANNEL_1 ? 0 : 1);
        } else {
            ProgramState[] states;
            ProgramState state;
            // Non-channel kinds index the primary settings array by kind.index.
            state = (states = ThroughputModel.getPortSettings(outer).
                                                         primary)[kind.index];
            return state.layout.mbps;
        }
    }

    public final int getIndex() {
        return index;
    }

    public final java.util.List getValues() {
        List list = new ArrayList();
        int i = 0;
        // The history list is fetched before the lock is taken. Only the copy loop runs under the
        // lock, which is on the same getHistory(outer) result that PercentFramesSeries locks.
        List samples = ThroughputModel.getHistory(outer).getHistory(stats.dataSource,
                kind);
        synchronized (ThroughputModel.getHistory(outer)) {
            for (; i < samples.size(); i++) {
                // For example, 131072 bytes give 131072 * 8 / 1048576 = 1.0.
                double bytes = ((Double) samples.get(i)).
                               doubleValue();
                // bytes to megabits: 8 / 2^20
                list.add(new Double(bytes * 7.62939453125e-06));
            }
        }
        // A new list is built on each call, so callers can modify it without touching the history.
        return list;
    }

    public final boolean isEnabled() {
        return stats.isThroughput();
    }

    public final Color getColor() {
        return stats.color;
    }
}
