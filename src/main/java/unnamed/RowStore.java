package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The components of a registry, found by the name of the physical component that keys each.
 */
public final class RowStore {
    private List entries = new ArrayList();

    public synchronized void setEntries(List entries) {
        Preconditions.requireNotNull(entries);
        this.entries = new ArrayList(entries);
    }

    public synchronized ChannelState[] getEntries() {
        return (ChannelState[]) entries.toArray(new ChannelState[entries.size()]);
    }

    /**
     * Throws IllegalArgumentException when no entry has that name.
     */
    public synchronized ChannelState find(String key) {
        Preconditions.requireNotNull(key);
        for (Iterator it = entries.iterator(); it.hasNext();) {
            ChannelState entry = (ChannelState) it.next();
            if (entry.getOwner() != null && key.equals(entry.getOwner().getName())) {
                return entry;
            }
        }
        throw new IllegalArgumentException("No component named " + key);
    }

    public synchronized CircuitComponent[] getElements() {
        List list = select(CircuitComponent.class);
        return (CircuitComponent[]) list.toArray(new CircuitComponent[list.size()]);
    }

    public synchronized ComponentModel[] getSummaries() {
        List list = select(ComponentModel.class);
        return (ComponentModel[]) list.toArray(new ComponentModel[list.size()]);
    }

    private List select(Class type) {
        List list = new ArrayList();
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Object entry = it.next();
            if (type.isInstance(entry)) {
                list.add(entry);
            }
        }
        return list;
    }
}
