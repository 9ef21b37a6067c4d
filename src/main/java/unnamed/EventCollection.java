/*
 * Holds a list of event entries plus a second list, called extra. Several collections can be
 * merged into one, and the two lists can be read back together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventCollection implements Aggregatable, PropertyStore {

    private ArrayList entries = null;
    private ArrayList extra = null;
    
    public EventCollection(List initial) {
        Preconditions.requireNotNull(initial);
        // Copies the given list, so later changes to the caller's list do not reach this
        // collection.
        entries = new ArrayList(initial);
        extra = new ArrayList();
    }

    /**
     * An empty array gives null, and a single element comes back as the same object. Two or more
     * elements are cast to EventCollection and their entries joined in array order. The result is
     * a new collection built from those entries, so its extra list starts empty.
     */
    public final Aggregatable aggregate(Aggregatable[] objs) {
        int n = objs.length;
        if(n < 1) {
            return null;
        }
        else if(n < 2) {
            return objs[0];
        }
        
        EventCollection c1 = (EventCollection) objs[0];
        ArrayList entries = new ArrayList();
        ArrayList alarms = new ArrayList();
        entries.addAll(c1.entries);
        alarms.addAll(c1.extra);

        for(int i = 1; i < n; i++) {
            EventCollection list = (EventCollection) objs[i];
            entries.addAll(list.entries);
            alarms.addAll(list.extra);
        }
        return new EventCollection(entries);
    }

    public final boolean hasEntries(String prefix) {
        if(entries.size() > 0) {
            return true;
        }
        return false;
    }

    public final boolean hasExtra(String prefix) {
        if(extra.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new list that holds all entries followed by all extra items. Changing it does not
     * change this collection.
     */
    public final List allEntries() {
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(entries);
        arrayList.addAll(extra);
        return arrayList;
    }

    /**
     * Clears first and then adds, so the new contents replace the old ones completely.
     */
    public final void setEntries(List list) {
        entries.clear();
        entries.addAll(list);
    }


    public final void addEvents(List events) {
        Preconditions.requireNotNull(events);
        entries.addAll(events);
    }
}
