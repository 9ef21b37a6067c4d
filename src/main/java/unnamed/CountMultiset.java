package unnamed;

import java.util.Collection;
import java.util.Set;

// A collection that counts how often each distinct element occurs.
public interface CountMultiset extends Collection {
    int getCount(Object element);

    boolean addCount(Object element, int count);

    boolean removeCount(Object element, int count);

    Set elementSet();
}
