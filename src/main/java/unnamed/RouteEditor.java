package unnamed;

// The route table as the screen edits it: its cells, its rows and the routes cut, copied and pasted.
public interface RouteEditor extends EditorSource {
    Object getCellValue(int row, int column);

    void setCellValue(Object value, int row, int column);

    boolean isCellEditable(int row, int column);

    void addRow();

    void deleteSelected();

    void cutRoute();

    void copyRoute();

    void pasteRoute();

    boolean hasClipboard();
}
