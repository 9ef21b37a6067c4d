package unnamed;

import java.util.Collection;
import java.util.HashMap;

// A CountingSet on a hash map; built from a collection it counts that collection's duplicates.
public final class CountingSetView extends CountingSet {
    public CountingSetView() {
        super(new HashMap());
    }

    public CountingSetView(Collection c) {
        this();
        addAll(c);
    }
}
