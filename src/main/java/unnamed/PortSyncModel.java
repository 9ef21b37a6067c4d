package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The auxiliary ports of a unit as their settings tab shows them: a table of the ports, and the
 * async (interface, rate, format) or sync (clock source and phases) settings of the port selected.
 * A setting the port model refuses leaves the port as it was.
 */
public final class PortSyncModel extends AbstractItem implements EditorSource {
    private static final String[] COLUMNS = { "Port", "Name", "Commissioned", "Port Type", "Port Rate" };

    private final AuxPortModel ports;
    private final DefaultListSelectionModel selection = new DefaultListSelectionModel();
    private int shownRows = 0;
    private ComboBoxModel rateModel = new DefaultComboBoxModel();
    private ComboBoxModel formatModel = new DefaultComboBoxModel();
    private final AbstractTableModel table = new AbstractTableModel() {
        public int getRowCount() {
            return isEnabled() ? ports.getPortCount() : 0;
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Class getColumnClass(int column) {
            return column == 2 ? Boolean.class : Object.class;
        }

        public boolean isCellEditable(int row, int column) {
            return column >= 1 && column <= 3;
        }

        public Object getValueAt(int row, int column) {
            switch (column) {
                case 0:
                    return "Port " + (row + 1);
                case 1:
                    return ports.getName(row);
                case 2:
                    return Boolean.valueOf(ports.isCommissioned(row));
                case 3:
                    return ports.getPortType(row);
                default:
                    return ports.formatRate(row);
            }
        }

        public void setValueAt(Object value, int row, int column) {
            try {
                if (column == 1) {
                    ports.setName(row, (String) value);
                } else if (column == 2) {
                    ports.setCommissioned(row, ((Boolean) value).booleanValue());
                } else if (column == 3) {
                    ports.setPortType(row, (PortType) value);
                }
            } catch (IllegalStateException e) {
                // Refused: an NMS Aux port runs sync only.
            }
        }
    };

    public PortSyncModel(ViewContext context, AuxPortModel ports, AlarmTreeView alarms) {
        super(context);
        Preconditions.requireNotNull(ports, alarms);
        this.ports = ports;
        addDependency(ports, true);
        addDependency(alarms);
        observe(ports);
        selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selection.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                if (!event.getValueIsAdjusting()) {
                    portChanged();
                }
            }
        });
    }

    public void onChange(ChangeEvent2 event) {
        // Rows updated in place keep the table's selection; a new number of ports is a new table.
        int rows = isEnabled() ? ports.getPortCount() : 0;
        if (rows == shownRows) {
            if (rows > 0) {
                table.fireTableRowsUpdated(0, rows - 1);
            }
        } else {
            shownRows = rows;
            table.fireTableDataChanged();
        }
        portChanged();
    }

    // The rate and format choices are those of the port selected.
    private void portChanged() {
        final int port = selectedPort();
        if (port < 0) {
            rateModel = new DefaultComboBoxModel();
            formatModel = new DefaultComboBoxModel();
        } else {
            int[] rates = ports.getValidRates(port);
            String[] texts = new String[rates.length];
            for (int i = 0; i < rates.length; i++) {
                texts[i] = String.valueOf(rates[i]);
            }
            rateModel = new DefaultComboBoxModel(texts) {
                public void setSelectedItem(Object item) {
                    if (item != null && isValidRate(item.toString())) {
                        ports.setRate(port, Integer.parseInt(item.toString().trim()));
                    }
                    super.setSelectedItem(String.valueOf(ports.getRate(port)));
                }
            };
            rateModel.setSelectedItem(String.valueOf(ports.getRate(port)));
            formatModel = new DefaultComboBoxModel(ports.getAvailableSettings()) {
                public void setSelectedItem(Object item) {
                    if (item instanceof AuxCapability) {
                        ports.setSetting(port, (AuxCapability) item);
                    }
                    super.setSelectedItem(ports.getSetting(port));
                }
            };
            formatModel.setSelectedItem(ports.getSetting(port));
        }
        fireChanged();
    }

    // Enabled once the unit has told its ports.
    public boolean isEnabled() {
        try {
            ports.getPortCount();
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public PortType getMode() {
        int port = selectedPort();
        return port < 0 ? null : ports.getPortType(port);
    }

    public TableModel getTableModel() {
        return table;
    }

    public ListSelectionModel getSelectionModel() {
        return selection;
    }

    public CellEditor getEditorModel(int column) {
        return column == 3 ? new ChoiceEditor(new Object[] { PortType.ASYNC, PortType.SYNC }) : null;
    }

    public ComboBoxModel getRateModel() {
        return rateModel;
    }

    public ComboBoxModel getFormatModel() {
        return formatModel;
    }

    public boolean isValidRate(String text) {
        int port = selectedPort();
        try {
            return port >= 0 && ports.isValidRate(port, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public SerialInterfaceType getAsyncType() {
        int port = selectedPort();
        return port < 0 ? null : ports.getDuplex(port);
    }

    public void setAsyncType(SerialInterfaceType type) {
        int port = selectedPort();
        if (port >= 0 && type != null) {
            ports.setDuplex(port, type);
        }
    }

    public ClockSourceType getClockSource() {
        int port = selectedPort();
        return port < 0 ? null : ports.getFlowControl(port);
    }

    public void setClockSource(ClockSourceType source) {
        int port = selectedPort();
        if (port >= 0 && source != null) {
            ports.setFlowControl(port, source);
        }
    }

    public ClockPhase getRxPhase() {
        int port = selectedPort();
        return port < 0 ? null : ports.getParity(port);
    }

    public void setRxPhase(ClockPhase phase) {
        int port = selectedPort();
        if (port >= 0 && phase != null) {
            ports.setParity(port, phase);
        }
    }

    public ClockPhase getTxPhase() {
        int port = selectedPort();
        return port < 0 ? null : ports.getStopBits(port);
    }

    public void setTxPhase(ClockPhase phase) {
        int port = selectedPort();
        if (port >= 0 && phase != null) {
            ports.setStopBits(port, phase);
        }
    }

    private int selectedPort() {
        int port = selection.getMinSelectionIndex();
        return port >= 0 && isEnabled() && port < ports.getPortCount() ? port : -1;
    }
}
