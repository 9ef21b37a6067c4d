package unnamed;

/**
 * The rows of a radio's performance history: one per monitor of the history shown, with its label
 * and key, over that history's buckets. The first history reads the terminal's 15-minute buckets,
 * the second the collector's; the first is shown until another is chosen.
 */
public final class LabelSource extends AbstractItem {
    private final PerformanceHistory[] histories;
    private int shown;

    public LabelSource(PerformanceHistory buckets, PerformanceHistory collected, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(buckets, collected);
        histories = new PerformanceHistory[] {buckets, collected};
        for (int i = 0; i < histories.length; i++) {
            addDependency(histories[i], true);
            observe(histories[i], true);
            // The buckets they add are told to their listeners.
            histories[i].addListener(this);
        }
    }

    public synchronized PerformanceHistory getHistory() {
        return histories[shown];
    }

    public synchronized void setShown(int index) {
        if (index < 0 || index >= histories.length) {
            throw new IllegalArgumentException("No history " + index);
        }
        shown = index;
        fireChanged();
    }

    public int getRowCount() {
        return getHistory().getMonitors().length;
    }

    // The monitor's key, which picks the report that draws its cells.
    public String getLabel(int row) {
        return getHistory().getMonitors()[row].key;
    }

    public boolean hasType(int row, Class type) {
        return getHistory().getMonitors()[row].dataType == type;
    }

    public String getRowType(int row) {
        return getHistory().getMonitors()[row].key;
    }

    public int getSampleCount() {
        return getHistory().getBucketCount();
    }
}
