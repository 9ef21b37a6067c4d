package unnamed;

// One column of a GenericTableModel.
final class ColumnInfo {
    String name;
    boolean editable;
    boolean visible;
    CellEditor editor;
}
