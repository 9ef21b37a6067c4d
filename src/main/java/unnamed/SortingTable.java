/*
 * Table whose header shows the sort column and direction and asks the model to sort when a header
 * is clicked. The model must be an EventTableView, checked by assertions in setModel and
 * getSortModel. A header click maps the view column to a model column and calls sortBy. The shared
 * header renderer reads getSortColumn and isDescending on every paint to pick an arrow icon and an
 * accessible description.
 */
package unnamed;

import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public final class SortingTable extends ColumnSizingTable {

    /**
     * True when assertions are off for this class, which makes the checks guarded by it do
     * nothing; it is computed once at class load and caches the Class in classRef.
     */
    public static final boolean assertionsDisabled = !(SortingTable.classRef == null ? (SortingTable.classRef = SortingTable.class) : SortingTable.classRef).desiredAssertionStatus();

    public SortingTable() {
        super(true);
        JTableHeader header = getTableHeader();
        header.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent me) {
                sortByColumn(me);
            }
        });
    }

    public final void setModel(TableModel sortModel) {
        // Enforced only with assertions on; otherwise a plain TableModel is accepted and the cast
        // in getSortModel later throws ClassCastException.
        if (!assertionsDisabled && !(sortModel instanceof EventTableView)) throw new AssertionError();
        super.setModel(sortModel);
    }

    private EventTableView getSortModel() {
        TableModel model = getModel();
        if (!assertionsDisabled && !(model instanceof EventTableView)) throw new AssertionError();
        return (EventTableView) model;
    }

    public final void addColumn(TableColumn column) {
        super.addColumn(column);

        // Every added column gets this same renderer instance.
        column.setHeaderRenderer(headerRenderer);
    }

    private DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer() {

        // One label is returned for every header cell, so each call resets its text, icon and
        // description to keep columns from showing each other's state.
        private JLabel label = new JLabel();
        private ImageIcon ascendingIcon;
        private ImageIcon descendingIcon;

        {
            label.setHorizontalTextPosition(JLabel.LEADING);
            Border border = UIManager.getBorder("TableHeader.cellBorder");
            if (border != null) {
                label.setBorder(border);
            }
            Font font = UIManager.getFont("Table.font");
            if (font != null) {
                label.setFont(font);
            }
            ascendingIcon = IconLoader.loadIcon(this, "sort_up.gif");
            descendingIcon = IconLoader.loadIcon(this, "sort_down.gif");
        }

        public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int col) {
            String str = table.getColumnName(col);
            // The name is read with the view index before converting to the model index that
            // getSortColumn is compared with, so a dragged column still shows its arrow.
            col = table.convertColumnIndexToModel(col);

            if (str != null) {
                // The icon follows the text because of the LEADING text position set above.
                label.setText(new StringBuffer().append(" ").append(str).toString());
            } else {
                label.setText("");
            }

            EventTableView sortModel = getSortModel();

            if (sortModel.getSortColumn() == col) {
                if (sortModel.isDescending()) {
                    label.setIcon(descendingIcon);
                    setHeaderDescription(label, str, "(sorted in descending order)");
                } else {
                    label.setIcon(ascendingIcon);
                    setHeaderDescription(label, str, "(sorted in ascending order)");
                }
            } else {
                label.setIcon(null);
                setHeaderDescription(label, str, "");
            }
            return label;
        }
    };

    private void sortByColumn(MouseEvent me) {
        EventTableView model = getSortModel();

        Point point = me.getPoint();
        JTableHeader header = getTableHeader();
        int vColIndex = header.columnAtPoint(point);
        // columnAtPoint gives -1 for a click that misses every column, such as past the last one,
        // and then nothing is sorted.
        if (vColIndex != -1) {
            int mColIndex = convertColumnIndexToModel(vColIndex);
            model.sortBy(mColIndex);
        }
    }

    /**
     * Returned when JTable asks for a default model; being an EventTableView it satisfies the
     * assertion in setModel.
     */
    public final TableModel createDefaultDataModel() {
        return new NoSortModel();
    }

    private final class NoSortModel extends DefaultTableModel implements EventTableView {

        public final void sortBy(int colIndex) {

        }

        public final int getSortColumn() {
            // -1 never matches a model column index, so the renderer shows no arrow and
            // isDescending is not consulted.
            return -1;
        }

        public final boolean isDescending() {
            return true;
        }
    }

    /**
     * With name "Qty" and suffix "(sorted in ascending order)" the description is "Qty (sorted in
     * ascending order)"; with a null or empty name it is only the suffix, which is "" for unsorted
     * columns.
     */
    private static void setHeaderDescription(JLabel label, String name, String suffix) {
        AccessibleContext ac;
        if ((name != null) && (name.length() > 0)) {
            ac = label.getAccessibleContext();
            ac.setAccessibleDescription(new StringBuffer().append(name).append(" ").append(suffix).toString());
        } else {
            ac = label.getAccessibleContext();
            ac.setAccessibleDescription(suffix);
        }
    }

    public static Class classRef;

    /**
     * Turns a missing class into NoClassDefFoundError, keeping the ClassNotFoundException as its
     * cause.
     */
    public static Class classForName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
        return clazz;
    }
}
