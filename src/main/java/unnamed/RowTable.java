package unnamed;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

// A table whose columns and rows are laid out here; its cells are read and written through a provider.
public final class RowTable {
    private final CellValueProvider2 provider;
    private final DefaultListSelectionModel selection = new DefaultListSelectionModel();
    private final GenericTableModel model = new GenericTableModel() {
        public Object getValueAt(int row, int column) {
            return provider.getValueAt(row, column);
        }

        public void setValueAt(Object value, int row, int column) {
            provider.setValueAt(value, row, column);
        }

        public boolean isCellEditable(int row, int column) {
            return super.isCellEditable(row, column) && provider.isCellEditable(row, column);
        }
    };

    RowTable(CellValueProvider2 provider) {
        Preconditions.requireNotNull(provider);
        this.provider = provider;
    }

    // A column with an editor is shown with it; one without is read-only.
    public void addColumn(String name, boolean editable, CellEditor editor) {
        model.addColumn(name, editable, editor != null, editor);
    }

    // Lays the table out as the source's columns and rows; its cells are still read through the provider.
    public void setSource(TableModel source, Observable owner) {
        clear();
        for (int i = 0; i < source.getColumnCount(); i++) {
            addColumn(source.getColumnName(i), source.getRowCount() > 0 && source.isCellEditable(0, i), null);
        }
        for (int i = 0; i < source.getRowCount(); i++) {
            addRow(new Object[source.getColumnCount()]);
        }
        fireTableStructureChanged();
    }

    public void setColumnName(int column, String name) {
        model.setColumnName(column, name);
    }

    public void addRow(Object[] cells) {
        model.addRow(cells);
    }

    public void clearRows() {
        selection.clearSelection();
        model.clearRows();
    }

    // Removes the rows and the columns.
    public void clear() {
        selection.clearSelection();
        model.clearAll();
    }

    // Tells the table's views that the provider's values changed.
    public void refresh() {
        model.fireTableDataChanged();
    }

    public void fireTableChanged() {
        model.fireTableDataChanged();
    }

    public void fireTableStructureChanged() {
        model.fireTableStructureChanged();
    }

    public Object getCell(int row, int column) {
        return model.getCellValue(row, column);
    }

    public Row getRow(int row) {
        Object[] cells = new Object[model.getColumnCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = model.getCellValue(row, i);
        }
        return new Row(cells);
    }

    public Row getRowRenderer(int row) {
        return getRow(row);
    }

    public CellEditor getCellEditor(int column) {
        return model.getColumnType(column);
    }

    public TableModel getTableModel() {
        return model;
    }

    public ListSelectionModel getSelectionModel() {
        return selection;
    }

    // A row outside the table is not selected.
    public void selectRow(int row) {
        if (row >= 0 && row < model.getRowCount()) {
            selection.setSelectionInterval(row, row);
        }
    }

    // A row with any cell the user may change.
    public boolean canEdit(int row) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.isCellEditable(row, i)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRowSelected(int row) {
        return selection.isSelectedIndex(row);
    }

    // The first selected row, or -1.
    public int getSelectedIndex() {
        return selection.getMinSelectionIndex();
    }

    public int getSelectedCount() {
        int count = 0;
        for (int i = selection.getMinSelectionIndex(); i >= 0 && i <= selection.getMaxSelectionIndex(); i++) {
            if (selection.isSelectedIndex(i)) {
                count++;
            }
        }
        return count;
    }

    public void clearSelection() {
        selection.clearSelection();
    }
}
