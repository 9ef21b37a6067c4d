/*
 * A chart series that gives, for one port, each sample of a frame counter as a percentage of the
 * total frames in the same direction, on a fixed 0 to 100 scale. Both histories come from the
 * ThroughputModel and are walked in step while holding the lock on its history object. When
 * assertions are enabled, the two histories must have equal length.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PercentFramesSeries implements ChartSeries {
    private TrafficSeries series;
    private EthernetPort kind;
    private int index;
    /**
     * True when assertions are disabled for ThroughputModel; its Class object is cached in that
     * type's public ownClass field on first use.
     */
    public static final boolean assertionsDisabled =
            !(ThroughputModel.ownClass == null ?
               (ThroughputModel.ownClass = ThroughputModel.class) : ThroughputModel.ownClass).desiredAssertionStatus();
    private final ThroughputModel outer;

    public PercentFramesSeries(ThroughputModel owner, TrafficSeries trafficSeries,
                               EthernetPort kind,
                               int index) {
        outer = owner;
        series = trafficSeries;
        this.kind = kind;
        this.index = index;
    }

    public final String getUnitLabel() {
        return "% Frames";
    }

    public final double getMaxValue() {
        return 100D;
    }

    public final int getIndex() {
        return index;
    }

    public final java.util.List getValues() {
        List list;
        list = new ArrayList();
        PortRole totalSource;
        // The total comes from the receive-frame history for a receive series and from the
        // transmit-frame history otherwise.
        totalSource = series.receive ? PortRole.RX_FRAMES : PortRole.TX_FRAMES;
        // Both histories are fetched and iterated inside the lock, so every sample is read while
        // it is held.
        synchronized (ThroughputModel.getHistory(outer)) {
            Iterator frameIterator = ThroughputModel.getHistory(
                    outer).getHistory(series.dataSource, kind).iterator();
            Iterator totalIterator =
                         ThroughputModel.getHistory(outer).getHistory(totalSource, kind).
                         iterator();
            // Pairs samples by position and stops at the end of the shorter list.
            for (; frameIterator.hasNext() && totalIterator.hasNext(); ) {
                double frames = ((Double) frameIterator.next()).
                                doubleValue();
                double bytes;
                // A zero total yields 0 instead of a division by zero; otherwise, for example, 5
                // frames out of a total of 200 gives 2.5.
                if ((bytes = ((Double) totalIterator.
                              next()).doubleValue()) == 0.0D) {
                    list.add(new Double(0.0D));
                } else {
                    list.add(new Double((frames / bytes) *
                                        100));
                }
            }

            // With assertions enabled, leftover samples in either list mean the histories differ
            // in length, which raises AssertionError.
            if (!assertionsDisabled &&
                (frameIterator.hasNext() ||
                 totalIterator.hasNext())) {
                throw new AssertionError();
            }
        }
        return list;
    }

    public final boolean isEnabled() {
        return series.isThroughput();
    }

    public final Color getColor() {
        return series.color;
    }
}
