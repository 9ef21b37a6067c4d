package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * One record per module address of the terminal, each read by a link of the subclass. reload()
 * starts a new listing; the set is loaded once every address has answered, and updated for each
 * answer after that.
 */
public abstract class AbstractRecordSet extends AbstractStatePanel {
    // The record of a module: its unit description, part number, serial number and time in service.
    public static final class Entry {
        public final String plugin;
        public final String name;
        public final String product;
        public final long lastComm;

        Entry(String plugin, String name, String product, long lastComm) {
            this.plugin = plugin;
            this.name = name;
            this.product = product;
            this.lastComm = lastComm;
        }
    }

    // The component whose modules are listed; null for the whole terminal.
    public final ChannelState component;
    // Each link asks for one reply instead of subscribing.
    public boolean fastMode;
    private Address[] addresses = new Address[0];
    private final Map entries = new HashMap();
    private boolean loaded;

    public AbstractRecordSet(ViewContext context, ChannelState component) {
        super(context);
        this.component = component;
    }

    public final void setFlags(boolean fastMode, boolean autoRefresh) {
        this.fastMode = fastMode;
        this.autoRefresh = autoRefresh;
    }

    public final synchronized void setAddresses(Address[] addresses) {
        this.addresses = (Address[]) addresses.clone();
    }

    public final synchronized Address[] getAddresses() {
        return (Address[]) addresses.clone();
    }

    /**
     * Forgets the records; the subclass has set up the reads of the new listing.
     */
    public void reload() {
        synchronized (this) {
            entries.clear();
            loaded = false;
        }
        fireChanged();
    }

    public final synchronized boolean isLoaded() {
        return loaded;
    }

    // The record of the location's module, or null before it has answered.
    public final synchronized Entry getRecord(Poll location) {
        return (Entry) entries.get(location.address);
    }

    public final void updateRow(Address address, String plugin, String name, String product, long lastComm) {
        synchronized (this) {
            entries.put(address, new Entry(plugin, name, product, lastComm));
        }
        markReceived();
    }

    public final void fireLoaded() {
        synchronized (this) {
            loaded = true;
        }
        fireChanged();
    }

    public final void fireUpdated() {
        fireChanged();
    }
}
