package unnamed;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The auxiliary ports of a unit with the loopbacks of the port selected: line facing or radio
 * facing, at most one at a time.
 */
public final class PortModel extends AbstractItem implements EditorSource {
    private static final String[] COLUMNS = { "Port", "Name" };

    private final AuxPortModel ports;
    private final LoopbackModel2 loopbacks;
    private final DefaultListSelectionModel selection = new DefaultListSelectionModel();
    private int shownRows = 0;
    private final AbstractTableModel table = new AbstractTableModel() {
        public int getRowCount() {
            return portCount();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Object getValueAt(int row, int column) {
            return column == 0 ? "Port " + (row + 1) : ports.getName(row);
        }
    };

    public PortModel(String name, AuxPortModel ports, LoopbackModel2 loopbacks, AlarmTreeView alarms, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(ports, loopbacks, alarms);
        this.ports = ports;
        this.loopbacks = loopbacks;
        addDependency(ports, true);
        addDependency(loopbacks, true);
        addDependency(alarms);
        observe(ports);
        observe(loopbacks);
        selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selection.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                if (!event.getValueIsAdjusting()) {
                    fireChanged();
                }
            }
        });
    }

    // The ports and loopbacks change on the threads that read them; the table hears of it here.
    public void onChange(ChangeEvent2 event) {
        // Rows updated in place keep the table's selection; a new number of ports is a new table.
        int rows = portCount();
        if (rows == shownRows) {
            if (rows > 0) {
                table.fireTableRowsUpdated(0, rows - 1);
            }
        } else {
            shownRows = rows;
            table.fireTableDataChanged();
        }
        fireChanged();
    }

    public TableModel getTableModel() {
        return table;
    }

    public ListSelectionModel getSelectionModel() {
        return selection;
    }

    public CellEditor getEditorModel(int column) {
        return null;
    }

    public DiagnosticControlState getLineLoopback() {
        int port = selectedPort();
        return port < 0 ? DiagnosticControlState.OFF : loopbacks.getLineFacingState(port);
    }

    public DiagnosticControlState getRadioLoopback() {
        int port = selectedPort();
        return port < 0 ? DiagnosticControlState.OFF : loopbacks.getRadioFacingState(port);
    }

    public void setLineLoopback(DiagnosticControlState state) {
        int port = selectedPort();
        if (port >= 0) {
            loopbacks.setLineFacingState(port, state);
        }
    }

    public void setRadioLoopback(DiagnosticControlState state) {
        int port = selectedPort();
        if (port >= 0) {
            loopbacks.setRadioFacingState(port, state);
        }
    }

    private int selectedPort() {
        int port = selection.getMinSelectionIndex();
        if (port < 0 || port >= portCount()) {
            return -1;
        }
        loopbacks.preparePort(port);
        return port;
    }

    private int portCount() {
        try {
            return ports.getPortCount();
        } catch (NullPointerException e) {
            // Until the unit has told its number of ports.
            return 0;
        }
    }
}
