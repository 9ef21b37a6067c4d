package unnamed;

import java.util.List;

/**
 * Filter of a SortedFilterList: removes the entries it rejects, and tells its callbacks when its
 * rule changes.
 */
public interface ChangeListener2 {
    void addListener(Callback2 listener);

    void filter(List list);
}
