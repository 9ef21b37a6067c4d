/*
 * Read-only Swing table model of HostEntry rows with three columns: a described flag, the address
 * or a maintenance-port label, and the description. addRow inserts new entries and starts a thread
 * per call to resolve the host. When resolution yields an address, a task on the event thread
 * shares data between rows with the same address bytes. If the resolved entry has a description,
 * it is copied into every matching row. If not, it takes the description of the first described
 * matching row. Listeners hear of inserts and updates.
 */
package unnamed;

import java.awt.EventQueue;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public final class TerminalTableModel implements TableModel {
    private static final String[] columnNames = new String[] { "", "IP Address", "Terminal Name" };
    private static final Class[] columnClasses = new Class[] { Boolean.class, String.class, String.class };
    /**
     * List order is the table's row order, so a list index is a row index.
     */
    private final List rows = new ArrayList();
    private final List listeners = new ArrayList();
    /**
     * One lookup instance shared by every resolution thread of this model.
     */
    private final DnsLookup dnsLookup = new DnsLookup();

    // model
    public final int getColumnCount() {
        return columnNames.length;
    }

    public final int getRowCount() {
        return this.rows.size();
    }

    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    public final Class getColumnClass(final int columnIndex) {
        return columnClasses[columnIndex];
    }

    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        final HostEntry item = this.getRow(rowIndex);
        switch (columnIndex) {
            case 0:
                return new Boolean(item.hasDescription());
            case 1:
                if (NetUtil.isMaintenancePort(item.name)) {
                    return "(Maintenance Port)";
                }
                return item.name.toString();
            case 2:
                return item.getDescription();
            default:
                // Any index outside 0 to 2 is rejected.
                throw new RuntimeException("Invalid column index: " + columnIndex);
        }
    }

    public final HostEntry getRow(final int rowIndex) {
        return (HostEntry) this.rows.get(rowIndex);
    }

    public final void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
        // nothing
    }

    public final String getColumnName(final int columnIndex) {
        return columnNames[columnIndex];
    }

    public final void addTableModelListener(final TableModelListener l) {
        this.listeners.add(l);
    }

    public final void removeTableModelListener(final TableModelListener l) {
        this.listeners.remove(l);
    }

    /**
     * Entry point to add an entry to the table model.
     */
    public final void addRow(final HostEntry item) {
        // indexOf uses HostEntry.equals. An equal entry that is already present is not inserted
        // again, but resolution still starts for the passed item.
        final int exists = this.rows.indexOf(item);
        if (exists == -1) {
            // Maintenance-port entries go to row 0 and push the rest down; for example, with 3
            // rows a normal entry goes to index 3 and a maintenance entry to index 0.
            final int offset = (NetUtil.isMaintenancePort(item.name)) ? 0 : this.rows.size();
            this.rows.add(offset, item);
            this.fireRowChanged(offset, TableModelEvent.INSERT);
        }

        // async start DNS resolution
        this.resolveHostname(item);
    }

    private void resolveHostname(final HostEntry item) {
        new Thread(new Runnable() {
            public final void run() {
                // Resolution runs on the new thread; the table itself is touched only inside the
                // event-thread task below.
                item.resolve(getDnsLookup(TerminalTableModel.this));
                
                // broadcast state update on event thread
                if (item.address != null) {
                    EventQueue.invokeLater(new Runnable() {
                        public final void run() {
                            // Chooses by whether resolution produced a description: copy it out to
                            // matching rows, or borrow one from them.
                            if (item.hasDescription()) {
                                updateRow(item);
                            } else {
                                mergeRow(item);
                            }
                        }
                    });
                }
            }
        }, "DNS: " + item.name).start();
    }

    private void updateRow(final HostEntry item) {
        assert item.hasDescription();
        
        // Every row with the same address bytes takes the new data and gets its own UPDATE event,
        // so one resolution can change several rows.
        for (int i = 0; i < this.rows.size(); i++) {
            final HostEntry e = (HostEntry) this.rows.get(i);
            if (sameAddress(item, e)) {
                e.copyFrom(item);
                this.fireRowChanged(i, TableModelEvent.UPDATE);
            }
        }
    }

    private static boolean sameAddress(final HostEntry a, final HostEntry b) {
        final InetAddress a1 = a.address;
        final InetAddress a2 = b.address;
        // Entries without an address never match, not even each other; addresses are compared by
        // their raw bytes.
        return (a1 != null && a2 != null && Arrays.equals(a1.getAddress(), a2.getAddress()));
    }

    private void fireRowChanged(final int rowIndex, final int event) {
        // Column -1 is TableModelEvent.ALL_COLUMNS, so the whole row is refreshed.
        this.fireTableChanged(new TableModelEvent(this, rowIndex, rowIndex, -1, event));
    }

    private void fireTableChanged(final TableModelEvent event) {
        for (final Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
            TableModelListener listener = (TableModelListener) iterator.next();
            listener.tableChanged(event);
        }
    }

    private void mergeRow(final HostEntry item) {
        assert !item.hasDescription();
        
        for (int i = 0; i < this.rows.size(); i++) {
            final HostEntry e = (HostEntry) this.rows.get(i);
            // Copies from the first described row with the same address, then stops looking.
            if (e.hasDescription() && sameAddress(item, e)) {
                item.copyFrom(e);
                // item may not be in rows, for instance when an equal entry already existed at
                // addRow, and then no event fires.
                final int row = this.rows.indexOf(item);
                if (row != -1) {
                    this.fireRowChanged(row, TableModelEvent.UPDATE);
                }
                return;
            }
        }
    }

    public static DnsLookup getDnsLookup(final TerminalTableModel model) {
        return model.dnsLookup;
    }

    /**
     * Static entry points to the private row methods; the resolution thread itself reaches the
     * lookup through getDnsLookup.
     */
    public static void updateRowOf(final TerminalTableModel model, final HostEntry item) {
        model.updateRow(item);
    }

    public static void mergeRowOf(final TerminalTableModel model, final HostEntry item) {
        model.mergeRow(item);
    }

}
