package unnamed;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event carrying key/value pairs in insertion order, plus a map for lookup by key. Both
 * collections are created on the first put.
 */
public final class ChangeEvent2 extends EventObject {
    public final String name;
    private List entries;
    private Map valuesByKey;

    public ChangeEvent2(Object source, String name) {
        super(source);
        this.name = name;
    }

    public void put(String key, Object value) {
        if (entries == null) {
            entries = new ArrayList();
            valuesByKey = new HashMap();
        }
        // Duplicate keys are kept in the list, but the map holds only the last value. For example,
        // put("a",1) then put("a",2) gives size() 2 and get("a") 2.
        entries.add(new Entry(key, value));
        valuesByKey.put(key, value);
    }

    public Object get(String key) {
        Object value = null;
        if (valuesByKey != null) {
            value = valuesByKey.get(key);
        }
        return value;
    }

    public int size() {
        int result = 0;
        if (entries != null) {
            result = entries.size();
        }
        return result;
    }

    public String getKey(int i) {
        String key = null;
        Entry entry = entryAt(i);
        if (entry != null) {
            key = entry.key;
        }
        return key;
    }

    public Object getValue(int i) {
        Object value = null;
        Entry entry = entryAt(i);
        if (entry != null) {
            value = entry.value;
        }
        return value;
    }

    /**
     * Copies the entries in order, duplicates included. root must not be null.
     */
    public void putAll(ChangeEvent2 root) {
        int n = root.size();
        for (int i = 0; i < n; i++) {
            put(root.getKey(i), root.getValue(i));
        }
    }

    /**
     * Returns null while the root is empty. Once entries exist, an out-of-range index throws from
     * List.get.
     */
    private Entry entryAt(int i) {
        Entry entry = null;
        if (entries != null) {
            entry = (Entry) entries.get(i);
        }
        return entry;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ChangeEvent2 root = (ChangeEvent2) o;

        if (entries != null ? !entries.equals(root.entries) : root.entries != null) return false;
        if (valuesByKey != null ? !valuesByKey.equals(root.valuesByKey) : root.valuesByKey != null) return false;
        if (name != null ? !name.equals(root.name) : root.name != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (name != null ? name.hashCode() : 0);
        result = 29 * result + (entries != null ? entries.hashCode() : 0);
        result = 29 * result + (valuesByKey != null ? valuesByKey.hashCode() : 0);
        return result;
    }

    private static final class Entry {
        public final String key;
        public final Object value;

        Entry(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Entry)) return false;
            final Entry e = (Entry) o;
            return (key != null ? key.equals(e.key) : e.key == null)
                && (value != null ? value.equals(e.value) : e.value == null);
        }

        public int hashCode() {
            return 29 * (key != null ? key.hashCode() : 0) + (value != null ? value.hashCode() : 0);
        }
    }
}
