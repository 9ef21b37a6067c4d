package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The performance history shown as a table: one row per monitor, one column per bucket, each cell
 * the bucket's values. The detail window covers the last day of buckets.
 */
public final class ReportTableModel extends StatusTableModel implements Callback2 {
    private static final int WINDOW = 96;

    private final LabelSource labels;
    private final List repaintListeners = new ArrayList();

    public ReportTableModel(LabelSource labels) {
        Preconditions.requireNotNull(labels);
        this.labels = labels;
        labels.addCallback(this);
    }

    public final void addRepaintListener(RepaintListener listener) {
        repaintListeners.add(listener);
    }

    public final void onChange(ChangeEvent2 event) {
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return labels.getRowCount();
    }

    public int getColumnCount() {
        return labels.getSampleCount();
    }

    public Object getValueAt(int row, int column) {
        return labels.getHistory().getBucket(column);
    }

    public String getRowName(int row) {
        return labels.getHistory().getMonitors()[row].description;
    }

    public String getColumnName(int column) {
        EventSeries bucket = labels.getHistory().getBucket(column);
        return bucket == null ? "" : new SimpleDateFormat("dd-MMM HH:mm").format(bucket.start.date);
    }

    public final int getWindowStart() {
        return Math.max(0, getColumnCount() - WINDOW);
    }

    public final int getWindowSize() {
        return Math.min(WINDOW, getColumnCount());
    }
}
