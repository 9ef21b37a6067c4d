package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows of a terminal table whose columns are the given objects, each row made when first
 * opened: a text value for an object the table sizes as octets, a number for one of up to 8 bytes.
 */
public final class SequenceStore {
    private final int[] columns;
    private final ValueListener listener;
    private final Map rows = new HashMap();

    public SequenceStore(int[] columns, ValueListener listener) {
        this.columns = columns;
        this.listener = listener;
    }

    public synchronized SequenceItem open(Capability row) {
        Integer key = new Integer(row.getIndex());
        SequenceItem item = (SequenceItem) rows.get(key);
        if (item == null) {
            ValueList values = new ValueList(listener);
            MibObjectTable table = MibObjectTable.getInstance();
            for (int i = 0; i < columns.length; i++) {
                String name = table.getName(columns[i]);
                if (table.getSize(columns[i]) > 8) {
                    values.add(new StringValue(name, columns[i], row));
                } else {
                    values.add(new RangedParameter(name, columns[i], row));
                }
            }
            item = new SequenceItem(values);
            rows.put(key, item);
        }
        return item;
    }
}
