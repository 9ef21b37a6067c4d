package unnamed;

import javax.swing.JTable;

/**
 * The grid of a performance history: a cell per monitor and bucket, each drawn by the report of its
 * monitor (StatusCellRenderer), with the monitors' names beside it (StatusGridModel) and the
 * buckets' times above it (StatusGridHeaderModel).
 */
public final class StatusGrid extends JTable {
    private final LabelSource labels;
    public final JTable rowHeader;
    public final JTable columnHeader;

    public StatusGrid(ReportTableModel model, LabelSource labels) {
        super(model);
        this.labels = labels;
        setDefaultRenderer(Object.class, new StatusCellRenderer(labels, true));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setTableHeader(null);
        rowHeader = new JTable(new StatusGridModel(this, model));
        columnHeader = new JTable(new StatusGridHeaderModel(model));
    }

    // Which monitors' values are of which type.
    public static LabelSource formatterFor(StatusGrid grid) {
        return grid.labels;
    }
}
