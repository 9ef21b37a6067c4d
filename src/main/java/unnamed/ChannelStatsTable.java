package unnamed;

import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The model for the table of statistics that shows channel status and counters.
 */
public final class ChannelStatsTable extends AbstractItem implements StatsListener {

    // Internal state.
    private TimedStatistics counters = null;
    private EntryListBase portConfig = null;
    private VlanSettings vlanSettings = null;
    /**
     * The model is swapped in refreshState() by rebuildTable. The value provider keeps a reference to
     * this object, so it reads the current portConfig, vlanSettings and counters each time a cell
     * is asked for.
     */
    private RowTable tableModel = TableFactory.create(new ChannelStatsValueProvider(this));
    private final Map rowLabels = new HashMap();
    private StatusModel status = null;

    /**
     * Creates a model for the table of channel statistics.
     */
    public ChannelStatsTable(ViewContext vc, TimedStatistics counters, StatusModel status, VlanSettings vlanSettings, EntryListBase portConfig) {
        super(vc);
        // Only counters and status are checked. refreshState() and isActive dereference them.
        // portConfig and vlanSettings are read later by the value provider.
        Preconditions.requireNotNull(counters, status);
        this.portConfig = portConfig;
        this.counters = counters;
        this.status = status;
        this.vlanSettings = vlanSettings;

        // Each of the four sources is bound and also observed, in the same way.
        addDependency(this.portConfig);
        observe(this.portConfig);

        addDependency(this.counters);
        observe(this.counters);

        addDependency(this.status);
        observe(this.status);

        addDependency(this.vlanSettings);
        observe(this.vlanSettings);
    }

    /**
     * Rebuilds the table, reloads the counters when active and releases the item.
     */
    public final void refreshState() {

        // rebuildTable replaces tableModel, so the selection must be set after it. A selection
        // made on the old model would be lost.
        rebuildTable();
        tableModel.selectRow(0);

        // The counters are reloaded only while the status is active.
        if (status.active) counters.reload();

        super.refreshState();
    }

    public final void onChange(ChangeEvent2 event) {
        // The table is refreshed before listeners are notified, so they read the new values.
        tableModel.refresh();
        fireChanged();
    }

    /**
     * Creates a new table and makes it the table model.
     */
    private void rebuildTable() {

        // A fresh table is built rather than clearing the current one. The field is only
        // reassigned once columns and rows are in place.
        RowTable table = TableFactory.create(new ChannelStatsValueProvider(this));

        // Add the columns and their labels.
        populateRows(table);

        // Add the empty rows.
        fillEmptyRows(table);

        // Replace the table model.
        tableModel = table;

    }

    /**
     * Adds two empty rows to the table.
     */
    private static void fillEmptyRows(RowTable table) {

        int columnCount = table.getTableModel().getColumnCount();

        // There are two rows, one per channel, shown as C1 and C2. Per-channel arrays and counters
        // indexed by row therefore need at least two entries.
        for (int i = 0; i < 2; i++) {
            table.addRow(new Object[columnCount]);
        }

    }

    /**
     * Adds the columns to the table and records the label of each column index.
     */
    private void populateRows(RowTable table) {

        // The key is the column index and the value is the header literal. Index n must be the
        // n-th column added. The provider compares labels with ==, so these must stay string
        // literals that match its branches.
        rowLabels.clear();
        rowLabels.put(new Integer(0), "Channel");
        table.addColumn("Channel", false, null);

        rowLabels.put(new Integer(1), "Channel Up");
        table.addColumn("Channel Up", false, null);

        rowLabels.put(new Integer(2), "Speed");
        table.addColumn("Speed", false, null);

        rowLabels.put(new Integer(3),"Rx Frames");
        table.addColumn("Rx Frames", false, null);

        rowLabels.put(new Integer(4), "Tx Frames");
        table.addColumn("Tx Frames", false, null);

        rowLabels.put(new Integer(5), "Rx Data Rate");
        table.addColumn("Rx Data Rate", false, null);

        rowLabels.put(new Integer(6), "Tx Data Rate");
        table.addColumn("Tx Data Rate", false, null);

    }

    /**
     * Returns the statistics table model.
     *
     * @return the data model for a table of statistics.
     */
    public final TableModel getTableModel() {
        return tableModel.getTableModel();
    }

    /**
     * Returns the selection model for the channel table.
     *
     * @return a selection model for the table.
     */
    public final ListSelectionModel getSelectionModel() {
        return tableModel.getSelectionModel();
    }

    /**
     * Returns whether a row is a valid record.
     *
     * @param row the row in the table to check.
     *
     * @return <code>true</code> if the row exists and is a valid record, or <code>false</code> otherwise.
     */
    public final boolean isRowValid(int row) {
        return row >= 0 && row < tableModel.getTableModel().getRowCount();
    }

    /**
     * Retrieves the data at a given row.
     *
     * @param row the row in the table to get data from.
     *
     * @return the data record represented by the row.
     */
    public final CellEditor getRowData(int row) {
        return tableModel.getRow(row);
    }

    /**
     * Returns whether the interface is active.
     *
     * @return whether the interface is active.
     */
    public final boolean isActive() {
        return status.active;
    }

    public static Map getRowLabels(ChannelStatsTable table) {
        return table.rowLabels;
    }

    public static EntryListBase getPortConfig(ChannelStatsTable table) {
        return table.portConfig;
    }

    public static VlanSettings getVlanSettings(ChannelStatsTable table) {
        return table.vlanSettings;
    }

    public static TimedStatistics getCounters(ChannelStatsTable table) {
        return table.counters;
    }
}
