/*
 * Table model holding an ordered list of IPv4 server addresses. Every change except clear calls
 * notifyChanged so views refresh. The modified flag changes only through setModified, and save
 * hands off to the ConfigurationLoader by calling start.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ServerList extends StatefulTableModel implements PortModelView {

    /**
     * Raw list holding only Ipv4Address values, which toArray and get cast back.
     */
    private final List items = new ArrayList();
    private final ConfigurationLoader portal;

    private boolean modified = false;

    public ServerList(ViewContext context, ConfigurationLoader portal) {
        super(context);
        
        Preconditions.requireNotNull(portal);
        this.portal = portal;
    }

    public final Ipv4Address[] toArray() {
        return (Ipv4Address[]) items.toArray(new Ipv4Address[items.size()]);
    }

    /**
     * add, set and remove leave the flag alone, so a caller that edits rows must set it here.
     */
    public final void setModified(boolean modified, boolean newItem) {
        this.modified = modified;
        notifyChanged(newItem);
    }

    public final void save() {
        portal.start();
    }

    public final Ipv4Address get(int index) {
        return (Ipv4Address) items.get(index);
    }

    public final void set(int index, Ipv4Address address) {
        items.set(index, address);
        notifyChanged(true);
    }

    public final int size() {
        return items.size();
    }

    public final boolean isModified() {
        return modified;
    }

    /**
     * No change notice is sent, so views show stale rows until the next notifyChanged.
     */
    public final void clear() {
        items.clear();
    }

    /**
     * The flag is passed straight to notifyChanged, while set and remove always pass true.
     */
    public final void add(Ipv4Address address, boolean b) {
        items.add(address);
        notifyChanged(b);
    }

    public final void remove(int row) {
        items.remove(row);
        notifyChanged(true);
    }
}
