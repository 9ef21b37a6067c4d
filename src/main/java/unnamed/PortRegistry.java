/*
 * Maintains the InterfaceSlot entries built from two observed sources and serves them as a sorted
 * union. Each change notice from either source runs a mark-and-sweep sync. First every slot's seen
 * flag is cleared. Then the two fixed ports and the ports of each PortGroup are added or
 * refreshed, which marks them seen. Finally slots still unseen are removed. Slots from
 * SeriesPortGroup groups live in a map keyed by name, and all others in a map keyed by kind. Each
 * map is locked on its own when written or copied, and changes are announced through fireChanged.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class PortRegistry extends AbstractView implements PortCatalog {
	private final PortStateController ethernetPorts;
	private final PairSelectionModel serialPorts;
	/**
	 * Slots keyed by what a KindKeyPolicy slot returns from getKey(); holds the two fixed ports
	 * and those of non-series groups.
	 */
	private final Map portsByKind = new HashMap();
	/**
	 * Slots of SeriesPortGroup groups, stored under getKey() of a NameKeyPolicy slot;
	 * addOrUpdateName looks them up by port name.
	 */
	private final Map portsByName = new HashMap();

    public PortRegistry(final PortStateController ethernet, final PairSelectionModel serial, final ViewContext facilitiy) {
        super(facilitiy);
        this.ethernetPorts = ethernet;
        this.serialPorts = serial;
        // Registered as dependencies and observed, so a change in either source reaches onChange
        // and triggers a resync.
        this.addDependency(this.ethernetPorts);
        this.addDependency(this.serialPorts);

        this.observe((Observable)this.ethernetPorts);
        this.observe((Observable)this.serialPorts);
        
    }
    
    /**
     * Scans the sorted snapshot, so when several slots share a type the first in sort order wins;
     * returns null when none matches.
     */
    @Override
    public final InterfaceSlot findByType(final InterfaceType interfaceType) {
    	InterfaceSlot port;
        for (Object o : this.snapshot()) {
        	port = (InterfaceSlot)o;
            if (port.getType() == interfaceType) {
                return port;
            }
        }
        return null;
    }
    
    /**
     * Returns a fresh sorted array; changing it does not touch the maps.
     */
    @Override
    public final InterfaceSlot[] getAll() {
    	
        return (InterfaceSlot[]) this.snapshot().toArray(new InterfaceSlot[0]);
    }
    
    private void syncPorts() {
    	this.setBusy(true);
        // Flags must be cleared before the adds, which set seen again on every port still
        // reported; any port not re-added is swept below.
        this.clearSeenFlags();
        this.addDefaultPorts();

       // Entries that are not PortGroup instances contribute no ports.
       final ChannelState[] channelGroups = this.serialPorts.getEntries();
       for (int i = 0; i < channelGroups.length; ++i) {
    	   this.addPortsFrom(channelGroups[i]);
        }
       
        // Each change is told once the map's lock is released: a listener reading the ports from
        // another thread while this one waited on its lock would deadlock.
        boolean removed;
        synchronized (this.portsByKind) {
            removed = this.removeStale(this.portsByKind.values());
        }
        if (removed) {
            this.fireChanged();
        }
        
        synchronized (this.portsByName) {
            removed = this.removeStale(this.portsByName.values());
        }
        if (removed) {
            this.fireChanged();
        }
        this.setBusy(false);
        
    }
    
    private void clearSeenFlags() {
    	InterfaceSlot port;
    	
    	for (Object object : this.snapshot()) {
        	port = (InterfaceSlot)object;
            port.seen = false;
        }
    }
    
    // removes the ports that were not seen during the last sync; true when it removed any
    private boolean removeStale(final Collection pre) {
        // Removing through the values-view iterator also removes the mapping from the backing map.
        boolean removed = false;
        InterfaceSlot port;
        Iterator iterator = pre.iterator();
        while (iterator.hasNext()) {
        	port = (InterfaceSlot)iterator.next();
            if (!port.seen) {
            	iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
    
    
    /**
     * The TreeSet sorts by the slots' natural ordering and keeps one of any slots that compare
     * equal. The two maps are copied under separate locks, so the result is not one atomic view of
     * both.
     */
    private Set snapshot() {
        Set set;
        synchronized (this.portsByKind) {
            set = new TreeSet(this.portsByKind.values());
        }
        synchronized (this.portsByName) {
            set.addAll(this.portsByName.values());
        }
        return set;
    }
    
    private void addDefaultPorts() {
    	
        this.addOrUpdateKind(InterfaceType.ETHERNET_PORT, "Ethernet Port");
        this.addOrUpdateKind(InterfaceType.MAINT_PORT, "Maint V.24 Port");
        
    }
    
    private void addOrUpdateKind(final InterfaceType interfaceType, final String string) {
    	
        // The lookup uses the kind, but the put uses getKey(). These must agree, or every sync
        // adds a new entry.
        // One look-up: a sync on another thread may sweep the port between two.
        InterfaceSlot port = (InterfaceSlot)this.portsByKind.get(interfaceType);
        // Renaming an existing slot fires a change; a slot whose name already matches is only
        // marked seen.
        if (port != null) {
            port.seen = true;
            if (!port.name.equals(string)) {
                port.setName(string);
                this.fireChanged();
            }
        }
        else {
            port = new InterfaceSlot(interfaceType, string, new KindKeyPolicy());
            synchronized (this.portsByKind) {
                this.portsByKind.put(port.getKey(), port);
            }
            this.fireChanged();
        }
    }
    
    /**
     * Follows the addOrUpdateKind scheme with the name as the look-up; an existing slot whose type
     * differs has its kind overwritten in place.
     */
    private void addOrUpdateName(final InterfaceType interfaceType, final String string) {
    	
        InterfaceSlot port = (InterfaceSlot)this.portsByName.get(string);
        if (port != null) {
            port.seen = true;
            if (port.getType() != interfaceType) {
                port.kind = interfaceType;
                this.fireChanged();
            }
        }
        else {
            port = new InterfaceSlot(interfaceType, string, new NameKeyPolicy());
            synchronized (this.portsByName) {
                this.portsByName.put(port.getKey(), port);
            }
            this.fireChanged();
        }
    }
    
    private void addPortsFrom(final ChannelState channelState) {
    	if ((channelState instanceof PortGroup)) {
        	final PortGroup portgroup = (PortGroup)channelState;
            final int i = this.portCount(portgroup);
            for (int j = 0; j < i; ++j) {
            	final InterfaceType interfacetype = this.portType(portgroup, j);
            	final String s = this.portName(portgroup, j);
            	// Series groups go to the name map, all other groups to the kind map.
            	if (isExtended(portgroup)) {
                    this.addOrUpdateName(interfacetype, s);
                }
                else {
                    this.addOrUpdateKind(interfacetype, s);
                }
            }
            
        }
    }
    
    private static boolean isExtended(final PortGroup portGroup) {
        return portGroup instanceof SeriesPortGroup;
    }
    
    /**
     * For a series group, the count is the number of port numbers the ethernet source lists for
     * the series name; otherwise it is the group's maximum children.
     */
    private int portCount(final PortGroup portGroup) {
    	if (isExtended(portGroup)) {
    		final SeriesPortGroup seriesportgroup = (SeriesPortGroup)portGroup;
            return this.ethernetPorts.getPortNumbers(seriesportgroup.getSeries().getName()).length;
    	}
        return portGroup.getMaxChildren();
    }
    
    private String portName(final PortGroup portgroup, final int n) {
    	if (isExtended(portgroup)) {
    		final SeriesPortGroup seriesportgroup = (SeriesPortGroup)portgroup;
    		final String string = seriesportgroup.getSeries().getName();
    		// Index n selects a port number, not a port: with port numbers {3, 7}, n = 1 asks for
    		// the label of port 7.
    		final int j = this.ethernetPorts.getPortNumbers(string)[n];
            return this.ethernetPorts.getPortLabel(string, j);
    	}
        return portgroup.getNmsName(n);
    }
    
    private InterfaceType portType(final PortGroup portgroup, final int num) {
    	if (isExtended(portgroup)) {
    		final SeriesPortGroup seriesportgroup = (SeriesPortGroup)portgroup;
            final String string = seriesportgroup.getSeries().getName();
            final int i = this.ethernetPorts.getPortNumbers(string)[num];
            return this.ethernetPorts.getPortType(string, i);
    	}
        return portgroup.getNmsEntry(num);
    }
    
    /**
     * Any change in either source triggers a full sync.
     */
    public final void onChange(final ChangeEvent2 changeEvent) {
        this.syncPorts();
    }
    
}
