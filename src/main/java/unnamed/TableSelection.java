package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rows of a table that its sink holds, in the table's order. Rows the sink holds that the
 * table does not offer are not selected.
 */
public final class TableSelection {
    private final Object[] rows;

    public TableSelection(Object[] data, Object[] excluded, Object[] items) {
        List held = Arrays.asList(items);
        List skipped = excluded == null ? new ArrayList() : Arrays.asList(excluded);
        List selected = new ArrayList();
        for (int i = 0; i < data.length; i++) {
            if (held.contains(data[i]) && !skipped.contains(data[i])) {
                selected.add(data[i]);
            }
        }
        this.rows = selected.toArray();
    }

    public boolean equals(Object other) {
        return other instanceof TableSelection && Arrays.equals(rows, ((TableSelection) other).rows);
    }

    public int hashCode() {
        return Arrays.hashCode(rows);
    }
}
