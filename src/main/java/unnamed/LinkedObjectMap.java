package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

// An ObjectMap that walks its keys in the order they were put.
public class LinkedObjectMap extends LinkedHashMap implements ObjectMap {
    public ObjectIterator keys() {
        final Iterator keys = keySet().iterator();
        return new ObjectIterator() {
            public boolean hasNext() {
                return keys.hasNext();
            }

            public Object next() {
                return keys.next();
            }
        };
    }
}
