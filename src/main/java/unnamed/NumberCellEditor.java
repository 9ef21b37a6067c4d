package unnamed;

/**
 * A number column edited within its range.
 */
public final class NumberCellEditor implements CellEditor {
    public final NumberRange range;

    public NumberCellEditor(NumberRange range) {
        Preconditions.requireNotNull(range);
        this.range = range;
    }
}
