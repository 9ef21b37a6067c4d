package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Holds a list of values per key, each value once, in the order first added.
public final class PortMap {
    private final Map lists = new HashMap();

    public List get(Object key) {
        return (List) lists.get(key);
    }

    public void add(Object key, Object value) {
        List list = get(key);
        if (list == null) {
            list = new ArrayList();
            lists.put(key, list);
        }
        if (!list.contains(value)) {
            list.add(value);
        }
    }

    public void clear() {
        lists.clear();
    }

    public void insert(Object key, Object value) {
        add(key, value);
    }
}
