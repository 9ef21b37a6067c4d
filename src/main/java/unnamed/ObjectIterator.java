package unnamed;

import java.util.Iterator;

// Walks the keys of an ObjectMap.
public interface ObjectIterator extends Iterator {
}
