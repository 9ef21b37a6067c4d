package unnamed;

// The cells of one row of a RowTable, as they were added.
public final class Row implements CellEditor {
    public final Object[] cells;

    public Row(Object[] cells) {
        this.cells = cells;
    }
}
