/*
 * Presents PortData as a seven-column table (a name column plus six port and channel columns) and
 * drives commit, revert and reset on that data. Cell reads and writes pass straight through to
 * PortData by row and column, while row contents are copied in once when the table is first
 * populated. Each commit, revert, reset or unsynced flag query recomputes a three-element
 * enabled-flag array from whether the port is assigned. PortData changes arrive through onChange,
 * which refreshes the table and forwards a change notification.
 */
package unnamed;

import java.util.EventObject;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

public final class PortRowsTable extends AbstractView implements ControllerView {

    private PortData portData;
    private boolean loaded;
    private final RowTable rowTable;
    private boolean[] enabledFlags;

    public PortRowsTable(final PortData portData, final ViewContext viewContext) {
        super(viewContext);
        this.portData = null;
        loaded = false;
        // The anonymous CellAccess reads the constructor parameter, not the field, which is still
        // null at this point; it never handles events and always returns false.
        rowTable = TableFactory.create(new CellAccess() {
            public final void setValueAt(final Object val, final int row, final int col) {
                portData.setValue(row, col, val);
            }

            public final Object getValueAt(final int row, final int col) {
                return portData.getValue(row, col);
            }

            public final boolean isCellEditable(final int row, final int col) {
                return portData.isEditable(row, col);
            }

            public final boolean handleEvent(final EventObject event, final int row) {
                return false;
            }
        });
        // Default flags until computeFlags first runs: the first is enabled, the second and third
        // disabled.
        enabledFlags = (new boolean[] { true, false, false });
        Preconditions.requireNotNull(portData);
        this.portData = portData;
        addDependency(this.portData);
        observe((Observable) this.portData);
        populateTable();
    }

    private void populateTable() {
        // Guarded by loaded, so columns and rows are built only on the first call; later calls
        // from onChange do nothing.
        final boolean loaded = this.loaded;
        if (!loaded) {
            rowTable.clear();
            rowTable.addColumn("Name", false, null);
            rowTable.addColumn("Port 1", false, null);
            rowTable.addColumn("Port 2", false, null);
            rowTable.addColumn("Port 3", false, null);
            rowTable.addColumn("Port 4", false, null);
            rowTable.addColumn("Channel 1", false, null);
            rowTable.addColumn("Channel 2", false, null);
            refreshFlags();
            syncRows();
            this.loaded = true;
        }
    }

    private void refreshFlags() {
        final PortData portData = this.portData;
        if (portData.hasData()) {
            final boolean removeObsolete = false;
            computeFlags(removeObsolete);
        }
    }

    /**
     * Rebuilds only when the PortData row count differs from the model's; equal counts leave the
     * existing rows as they are.
     */
    private void syncRows() {
        final PortMappingRow[] rows = portData.getRows(0);
        final RowTable rowTable = this.rowTable;
        if (rows.length != rowTable.getTableModel().getRowCount()) {
            rowTable.clearRows();
            for (int i = 0; i < rows.length; i++) {
                final RowTable rowTable2 = this.rowTable;
                final Object[] vals = new Object[7];
                final boolean oper = true;
                // Only the first column uses toCell(true); all six port and channel columns get
                // toCell(false) from the same row object.
                vals[0] = rows[i].toCell(oper);
                final boolean oper2 = false;
                vals[1] = rows[i].toCell(oper2);
                final boolean oper3 = false;
                vals[2] = rows[i].toCell(oper3);
                final boolean oper4 = false;
                vals[3] = rows[i].toCell(oper4);
                final boolean oper5 = false;
                vals[4] = rows[i].toCell(oper5);
                final boolean oper6 = false;
                vals[5] = rows[i].toCell(oper6);
                final boolean oper7 = false;
                vals[6] = rows[i].toCell(oper7);
                rowTable2.addRow(vals);
            }
            // With assertions on, a rebuild that yields no rows fails here before row 0 is
            // selected.
            if (!assertionsDisabled && rowTable.getTableModel().getRowCount() <= 0) {
                throw new AssertionError();
            }
            rowTable.selectRow(0);
        }
    }

    /**
     * Because populateTable is a no-op after the first load, this only refreshes the table view
     * and notifies observers.
     */
    public final void onChange(final ChangeEvent2 observable) {
        populateTable();
        rowTable.refresh();
        fireChanged();
    }

    public final TableModel getTableModel() {
        return rowTable.getTableModel();
    }

    public final ListSelectionModel getSelectionModel() {
        return rowTable.getSelectionModel();
    }

    public final void commit() {
        final PortData portData = this.portData;
        if (portData.canEdit()) {
            portData.commit();
            final boolean removeObsolete = false;
            computeFlags(removeObsolete);
        }
    }

    /**
     * Example: assigned with removeObsolete false gives {false, true, true}; unassigned with
     * removeObsolete true gives {true, false, false}. The third flag is false only when
     * removeObsolete is true and the port is unassigned.
     */
    private void computeFlags(final boolean removeObsolete) {
        final boolean portAssigned = portData.isAssigned();
        final boolean thirdFlag = !removeObsolete || portAssigned;
        enabledFlags = new boolean[] {
                !portAssigned,
                portAssigned,
                thirdFlag
        };
    }

    public final void revert() {
        final PortData portData = this.portData;
        if (portData.canEdit()) {
            portData.revert();
            final boolean removeObsolete = false;
            computeFlags(removeObsolete);
        }
    }

    /**
     * Unlike commit and revert, reset passes true and also fires a structure change and a change
     * notification.
     */
    public final void reset() {
        final PortData portData = this.portData;
        if (portData.canEdit()) {
            portData.reset();
            final boolean removeObsolete = true;
            computeFlags(removeObsolete);
            rowTable.fireTableStructureChanged();
            fireChanged();
        }
    }

    /**
     * When PortData is not synced, the flags are recomputed with removeObsolete true; the returned
     * array is the live field.
     */
    public final boolean[] getEnabledFlags() {
        final PortData portData = this.portData;
        if (!portData.isSynced()) {
            final boolean removeObsolete = true;
            computeFlags(removeObsolete);
        }
        return enabledFlags;
    }

    public final boolean isSynced() {
        return portData.isSynced();
    }

    public final long getTickCount() {
        return portData.getLastUpdate();
    }

    public static final boolean assertionsDisabled;
    public static Class cachedClass;

    static {
        // True when assertions are disabled for this class; the assertion in syncRows checks it.
        assertionsDisabled = !(PortRowsTable.cachedClass == null ? (PortRowsTable.cachedClass = PortRowsTable.class) : PortRowsTable.cachedClass)
                .desiredAssertionStatus();
    }

    /**
     * A missing class becomes a NoClassDefFoundError with the ClassNotFoundException as its cause,
     * and rethrow passes any throwable through unchanged.
     */
    public static Class classForName(final String name) {
        try {
            try {
                return Class.forName(name);
            } catch (final ClassNotFoundException ex) {
                throw new NoClassDefFoundError().initCause(ex);
            }
        } catch (final Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The cast to T is unchecked and erased, so th is thrown as is, even a checked exception,
     * without being wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable th) throws T {
        throw (T) th;
    }

    /**
     * These static accessors expose the private PortData and RowTable fields to callers that hold
     * an instance.
     */
    public static PortData getSource(final PortRowsTable rm) {
        return rm.portData;
    }

    public static RowTable getTable(final PortRowsTable rm) {
        return rm.rowTable;
    }
}
