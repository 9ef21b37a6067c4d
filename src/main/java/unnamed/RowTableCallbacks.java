package unnamed;

// Gives a TableView's RowTable the view's values; a TableView is not edited in place.
final class RowTableCallbacks implements CellValueProvider2 {
    private final TableView view;

    RowTableCallbacks(TableView view) {
        this.view = view;
    }

    public Object getValueAt(int row, int column) {
        return view.valueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }
}
