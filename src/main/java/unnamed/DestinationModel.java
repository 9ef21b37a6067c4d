package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The trap destinations of the terminal (trapElementManagerAddress and the heartbeat and
 * transmit limits, one instance each) and its management mode (trapOperationMode).
 */
public final class DestinationModel extends StatefulTableModel implements EditorSource, CellValueProvider2 {
    public static final int CAPACITY = 5;
    private final List rows = new ArrayList();
    private final RowTable table = TableFactory.create(this);
    private ManagementMode mode = ManagementMode.PROVISION_MODE;

    public DestinationModel(ViewContext context) {
        super(context);
        table.addColumn("Destination", false, null);
        table.addColumn("IP Address", true, new AddressEditor());
        table.addColumn("UDP Port", true, null);
        table.addColumn("Heartbeat Rate", true, null);
        table.addColumn("Transmit Limit", true, null);
    }

    public final synchronized ManagementMode getMode() {
        return mode;
    }

    public final synchronized void setMode(ManagementMode mode) {
        Preconditions.requireNotNull(mode);
        if (mode != this.mode) {
            this.mode = mode;
            notifyChanged(true);
        }
    }

    public final int getCapacity() {
        return CAPACITY;
    }

    public final synchronized int getUsedCount() {
        return rows.size();
    }

    public final boolean canAdd() {
        return getUsedCount() < CAPACITY;
    }

    public final boolean canRemove() {
        return table.getSelectedIndex() != -1;
    }

    public final synchronized void addDestination() {
        if (canAdd()) {
            rows.add(new int[] { 0, 0, 0, 0, 162, 0, 0 });
            changed(true);
            table.selectRow(rows.size() - 1);
        }
    }

    public final synchronized void removeSelected() {
        int row = table.getSelectedIndex();
        if (row != -1 && row < rows.size()) {
            rows.remove(row);
            changed(true);
        }
    }

    // A destination as read: address octets, port, heartbeat rate and transmit limit.
    final synchronized void putRow(int[] row) {
        rows.add(row);
    }

    final synchronized void clearRows() {
        rows.clear();
    }

    // The values of destination n (1-based); zeros past the last one, which clears it.
    final synchronized int[] getRow(int n) {
        return n <= rows.size() ? (int[]) rows.get(n - 1) : new int[7];
    }

    final void changed(boolean dirty) {
        table.clearRows();
        for (int i = 0; i < getUsedCount(); i++) {
            table.addRow(new Object[5]);
        }
        notifyChanged(dirty);
    }

    public final TableModel getTableModel() {
        return table.getTableModel();
    }

    public final ListSelectionModel getSelectionModel() {
        return table.getSelectionModel();
    }

    public final CellEditor getEditorModel(int column) {
        return table.getCellEditor(column);
    }

    public final synchronized Object getValueAt(int row, int column) {
        int[] r = (int[]) rows.get(row);
        switch (column) {
        case 0:
            return Integer.valueOf(row + 1);
        case 1:
            return new Ipv4Address(new int[] { r[0], r[1], r[2], r[3] });
        default:
            return Integer.valueOf(r[column + 2]);
        }
    }

    // An address or number that does not parse is refused with IllegalArgumentException.
    public final synchronized void setValueAt(Object value, int row, int column) {
        int[] r = (int[]) rows.get(row);
        if (column == 1) {
            System.arraycopy(Ipv4Address.parse(value.toString()).toOctets(), 0, r, 0, 4);
        } else {
            r[column + 2] = Integer.parseInt(value.toString().trim());
        }
        notifyChanged(true);
    }

    public final boolean isCellEditable(int row, int column) {
        return column > 0;
    }
}
