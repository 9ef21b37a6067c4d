package unnamed;

// Reads, writes and allows editing of the cells of a RowTable.
public interface CellValueProvider2 {
    Object getValueAt(int row, int column);

    void setValueAt(Object value, int row, int column);

    boolean isCellEditable(int row, int column);
}
