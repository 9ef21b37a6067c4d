package unnamed;

import java.awt.BorderLayout;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Shows a channel editor: a row for each tributary, with its loopback and AIS to set (written by
 * Commit all) and its link test errors, and the unit's active alarms below.
 */
public final class EditorPanel extends JPanel {
    private static final Object NONE = "None";
    private static final String[] COLUMNS = { "Tributary", "Loopback", "AIS", "Link Test Errors" };
    private ChannelComponent editor;
    public final JLabel alarms = new JLabel(" ");
    public final AbstractTableModel rows = new AbstractTableModel() {
        public int getRowCount() {
            return editor == null ? 0 : editor.getTributaryCount();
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
            return column == 1 || column == 2;
        }

        public Object getValueAt(int row, int column) {
            if (column == 0) {
                return editor.getTributaryName(row);
            } else if (column == 1) {
                LoopbackType type = editor.getLoopback(row);
                return type == null ? NONE : type;
            } else if (column == 2) {
                return Boolean.valueOf(editor.isAisOn(row));
            }
            Long errors = editor.getBitErrors(row);
            return errors == null ? "" : errors;
        }

        public void setValueAt(Object value, int row, int column) {
            if (column == 1) {
                editor.setLoopback(row, value == NONE ? null : (LoopbackType) value);
            } else if (column == 2) {
                editor.setAis(row, ((Boolean) value).booleanValue());
            }
        }
    };

    public EditorPanel() {
        super(new BorderLayout());
        JTable table = new JTable(rows);
        table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(
                new JComboBox(new Object[] { NONE, LoopbackType.LINE_FACING, LoopbackType.RADIO_FACING })));
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(alarms, BorderLayout.SOUTH);
    }

    public final void setEditor(ChannelComponent editor) {
        this.editor = editor;
        update((ChangeEvent2) null);
    }

    // Called on the event thread.
    public final void update(ChangeEvent2 change) {
        StringBuffer active = new StringBuffer();
        AlarmItem[] items = editor.getAlarms();
        for (int i = 0; i < items.length; i++) {
            if (items[i].isActive()) {
                active.append(active.length() == 0 ? "Active alarms: " : ", ").append(items[i]);
            }
        }
        alarms.setText(active.length() == 0 ? "No active alarms" : active.toString());
        rows.fireTableDataChanged();
    }
}
