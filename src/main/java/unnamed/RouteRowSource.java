package unnamed;

// The cells of the route table, read from and written to the route editor. The editor's
// isCellEditable is the check of a cell's value (shown in the Ok column); editing follows the columns.
public final class RouteRowSource implements CellValueProvider2 {
    private final RouteEditor editor;
    private final Runnable afterEdit;

    // afterEdit, when given, runs after each edit.
    public RouteRowSource(RouteEditor editor, Runnable afterEdit) {
        this.editor = editor;
        this.afterEdit = afterEdit;
    }

    public Object getValueAt(int row, int column) {
        return editor.getCellValue(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        editor.setCellValue(value, row, column);
        if (afterEdit != null) {
            afterEdit.run();
        }
    }

    public boolean isCellEditable(int row, int column) {
        return true;
    }
}
