/*
 * Keeps per-slot network settings (address, netmask, enabled flag, mode and source) for slots
 * reported by a PortRegistry, and fires notifyChanged(true) whenever a setter really changes a
 * value. Entries are filled from routes by applyInterfaceConfig and kept in step with the registry
 * by refreshEntries, which runs from onChange and refreshState. Slots that vanish have their state
 * parked by key and restored when a slot with that key returns; reset drops the parked states. New
 * slots without a parked state copy their enabled flag, mode and source from the ETHERNET_PORT
 * entry, so that entry must exist before others are created.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** This class manages the various data items on the interfaces.
 * When querying the table to test if it is consistent, any of the ethernet
 * ports may be queried and the result will apply for all their peers.  The
 * current enabled state of one ethernet port will be applied to all of them.
 * 
 */
public final class InterfaceManager extends StatefulTableModel implements ConfigurableProvider {
    public boolean enabled5;

    /**
     * Current state per InterfaceSlot; every read and write of this map happens inside a
     * synchronized method or block.
     */
    private Map entries;
    /**
     * States of slots that left the registry, keyed by slot key rather than slot, so a returning
     * slot object with the same key gets its old settings back.
     */
    private Map removedEntries;

    private PortRegistry interfaceProvider;

    private AreaId configuration;
    private boolean active;
    private static final Ipv4Address defaultAddress = Ipv4Address
            .parse("192.168.255.225");

    public InterfaceManager(PortRegistry provider,
            ViewContext context) {
        super(context);
        entries = new HashMap();
        removedEntries = new HashMap();
        enabled5 = false;

        Preconditions.requireNotNull(provider);
        interfaceProvider = provider;
        addDependency(interfaceProvider);
        observe((Observable) interfaceProvider);
        notifyChanged(false);
    }

    public final Ipv4Address getAddress(InterfaceSlot slot) {
        return getEntry(slot).address;
    }

    public final Ipv4Address getNetmask(InterfaceSlot slot) {
        return getEntry(slot).netmask;
    }

    public final boolean isEnabled(InterfaceSlot slot) {
        return getEntry(slot).enabled;
    }

    public final RipMode getMode(InterfaceSlot slot) {
        return getEntry(slot).mode;
    }

    public final Config getSource(InterfaceSlot slot) {
        return getEntry(slot).source;
    }

    public final AreaId getConfiguration() {
        // Yields the stored area only while active with some slot enabled; otherwise a newly
        // constructed AreaId on each call.
        if (hasEnabledInterface() && isActive())
            return configuration;
        else
            return new AreaId();
    }

    public final void setConfiguration(AreaId area) {
        // The first call always stores and notifies, since configuration starts out null.
        if (configuration == null || !configuration.equals(area)) {
            configuration = area;
            notifyChanged(true);
        }
    }

    public final boolean isActive() {
        return active && hasEnabledInterface();
    }

    public final void setAddress(InterfaceSlot slot, Ipv4Address address) {
        // Each setter throws IllegalArgumentException through getEntry for an unknown slot and
        // notifies only when the value really changes.
        if (!getEntry(slot).address.equals(address)) {
            getEntry(slot).setAddress(address);
            notifyChanged(true);
        }
    }

    public final void setNetmask(InterfaceSlot slot, Ipv4Address netmask) {
        if (!getEntry(slot).netmask.equals(netmask)) {
            getEntry(slot).setNetmask(netmask);
            notifyChanged(true);
        }
    }

    public final void setEnabled(InterfaceSlot slot, boolean enabled) {
        // (!stored) == enabled holds exactly when the flags differ: stored false and requested
        // true gives true == true, so the entry is updated.
        if (!getEntry(slot).enabled == enabled) {
            getEntry(slot).enabled = enabled;
            notifyChanged(true);
        }
    }

    public final void setMode(InterfaceSlot slot, RipMode mode) {
        if (!getEntry(slot).mode.equals(mode)) {
            getEntry(slot).setMode(mode);
            notifyChanged(true);
        }
    }

    public final void setSource(InterfaceSlot slot, Config source) {
        // Only ETHERNET_PORT slots accept a source; for any other slot the call does nothing.
        if (!getEntry(slot).source.equals(source)
                && slot.getType().equals(
                        InterfaceType.ETHERNET_PORT)) {
            getEntry(slot).setSource(source);
            notifyChanged(true);
        }
    }

    public final boolean isAllSourcesDefault() {
        InterfaceSlot[] slots = getInterfaceSlots();
        // Ethernet ports are skipped and every other slot must have Config.DEFAULT as its source;
        // the empty statement acts as continue, and with no slots the result is true.
        for (int i = 0; i < slots.length; i++)
            if (slots[i].getType().equals(InterfaceType.ETHERNET_PORT)
                    || getSource(slots[i]).equals(Config.DEFAULT))
                ;
            else
                return false;
        return true;
    }

    public final synchronized InterfaceSlot findByAddress(
            Ipv4Address address) {
        Preconditions.requireNotNull(address);
        for (Iterator iterator = entries.keySet().iterator(); iterator
                .hasNext();) {
            InterfaceSlot candidate;

            if (matchesAddress(address, candidate = (InterfaceSlot) iterator
                    .next()))
                return candidate;
        }

        return null;
    }

    public final Ipv4Address getEffectiveAddress(InterfaceSlot slot) {
        Preconditions.requireNotNull(slot);
        Ipv4Address address;
        
        if ((address = resolveAddress(slot, getAddress(slot)))== null)
        	 {
            throw new IllegalArgumentException();
        }

        return address;
    }

    public final boolean isConsistent() {
        // Consistent means every slot found for InterfaceType.getAll() shares one enabled flag and
        // the MAINT_PORT slot is disabled; getRequiredInterface throws when no MAINT_PORT slot is
        // held.
        if (!(matchesEnabled(true) || matchesEnabled(false))
                || isEnabled(getRequiredInterface(InterfaceType.MAINT_PORT)))
    		{
            return false;
        }

        return true;
    }
	
    public final InterfaceSlot getRequiredInterface(InterfaceType type) {
    	InterfaceSlot slot;
        if ((slot = findInterface(type)) == null)
        	 {
            throw new IllegalArgumentException("Interface type " + type
                    + " is unknown!");
        }

        return slot;
    }

    private synchronized InterfaceSlot findInterface(InterfaceType type) {
        for (Iterator iterator = entries.keySet().iterator(); iterator
                .hasNext();) {
            	InterfaceSlot match;
        	
                // Slot types are compared by reference, and the first match in HashMap order wins.
                if ((match = (InterfaceSlot) iterator.next())
                    .getType() == type)
                return match;
        }

        return null;
    }

    public final boolean isPrimaryEnabled() {
        // Callers must check isConsistent first; with mixed flags there is no single answer to
        // report.
        if (!isConsistent())
           {
            throw new IllegalStateException();
        }

        return isEnabled(getRequiredInterface(InterfaceType.ETHERNET_PORT));
    }

    public final void applyEnabled(boolean enabled) {
        // The MAINT_PORT override must come after the bulk update, or the bulk update would
        // overwrite it; each slot that changes fires its own notification.
        setAllEnabled(enabled);
        setDefaultEnabled(false);
    }

    public final boolean isModeUniform() {
        // Uniform means every slot found shares one of the three modes and MAINT_PORT stays
        // DISABLED; modes are compared by reference here, though setMode uses equals.
        if (!(matchesMode(RipMode.DISABLED) || matchesMode(RipMode.RIP_V1) || matchesMode(RipMode.RIP_V2))
                || getMode(getRequiredInterface(InterfaceType.MAINT_PORT)) != RipMode.DISABLED) 
        		{
            return false;
        }

        return true;
    }

    public final RipMode getPrimaryMode() {
        if (!isModeUniform())
         {
            throw new IllegalStateException();
        }

        return getMode(getRequiredInterface(InterfaceType.ETHERNET_PORT));
    }

    public final void applyMode(RipMode mode) {
        // As in applyEnabled, MAINT_PORT is forced to DISABLED after the bulk update.
        setAllModes(mode);
        setMode(getRequiredInterface(InterfaceType.MAINT_PORT),
                RipMode.DISABLED);
    }

    private boolean matchesMode(RipMode mode) {
        InterfaceType[] all = InterfaceType.getAll();
        for (int i = 0; i < all.length; i++) {
            InterfaceSlot slot;
            if ((slot = findInterface(all[i])) != null && getMode(slot) != mode)
 {
                return false;
            }
        }
        return true;
    }

    private boolean matchesEnabled(boolean enabled) {
        InterfaceType[] all = InterfaceType.getAll();
        for (int i = 0; i < all.length; i++) {
            InterfaceSlot slot;
            if ((slot = findInterface(all[i])) != null && isEnabled(slot) != enabled){
                return false;
            }
        }

        return true;
    }

    private void setAllEnabled(boolean enabled) {
        InterfaceType[] all = InterfaceType.getAll();
        for (int i = 0; i < all.length; i++) {
            InterfaceSlot slot;
            if ((slot = findInterface(all[i])) != null){
                setEnabled(slot, enabled);
            }
        }
    }

    private void setDefaultEnabled(boolean enabled) {
        setEnabled(getRequiredInterface(InterfaceType.MAINT_PORT),
                enabled);
    }

    private void setAllModes(RipMode mode) {
        InterfaceType[] all = InterfaceType.getAll();
        for (int i = 0; i < all.length; i++) {
            InterfaceSlot slot;
            if ((slot = findInterface(all[i])) != null)
              {
                setMode(slot, mode);
            }
        }
    }

    private Ipv4Address resolveAddress(InterfaceSlot slot,
            Ipv4Address address) {
        if (address == null)
            return null;

        Ipv4Address result;
        if ((result = defaultAddressFor(slot, address)) != null)
            return result;
        else
            return address;
    }

    private boolean matchesAddress(Ipv4Address address,
            InterfaceSlot slot) {
        Ipv4Address current = getAddress(slot);
        // A slot matches on its stored address or on its substituted default, so a query for the
        // class default finds a MAINT_PORT slot still at 0.0.0.0.
        if (!(address.equals(current) || address
                .equals(defaultAddressFor(slot, current)))) {
            return false;
        }

        return true;
    }

    public final String applyInterfaceConfig(Route route) {
        // Returns null when the route is applied or needs no action, else a message; route.from
        // and route.to become address and netmask, route.handler the mode and route.config the
        // source.
        Preconditions.requireNotNull(route);
        InterfaceType parent = route.parent;
        InterfaceSlot slot;
        if((slot = interfaceProvider.findByType(parent)) == null)
        return checkInterface(route);

        InterfaceState state = new InterfaceState(slot,
        		route.from, route.to, route.enabled,
                route.handler, route.config);
        synchronized (this) {
        // Replaces any existing state for the slot, so settings from an earlier route or a
        // restored state are overwritten.
        entries.put(state.slot, state);
        }
        
        return null;
    }
	
    private String checkInterface(Route route) {
        // This check must come first: the comparisons below read the ETHERNET_PORT entry, and
        // getRequiredInterface would throw without it.
        if (findInterface(InterfaceType.ETHERNET_PORT) == null)
            return defaultsIncorrectMessage(route);
        if (isDefaultAddress(route) && !differsFromDefaultEnabled(route)
                && !differsFromDefaultMode(route))
            return null;

        return unknownMessage(route);
    }
	
    private boolean differsFromDefaultMode(Route route) {
        if (!route.handler.equals(getDefaultMode()))
            return true;
        else
            return false;
    }

    private boolean differsFromDefaultEnabled(Route route) {
        // (!route.enabled) == default is true exactly when the two flags differ.
        if (!route.enabled == isDefaultEnabled())
            return true;
        else
            return false;
    }

    private static String defaultsIncorrectMessage(Route route) {
        return "Interface " + route.parent + " defaults incorrect";
    }

    private static String unknownMessage(Route route) {
        return "Interface " + route.parent + " unknown; set to defaults";
    }

    private static boolean isDefaultAddress(Route route) {
        return route.from.equals(Ipv4Address.parse("0.0.0.0"));
    }

    public final synchronized void clearEntries() {
        // Parked states in removedEntries are kept; only reset clears those.
        entries.clear();
    }

    public final void onChange(ChangeEvent2 event) {
        // Entries are synced before listeners are told, so they see the new slot set.
        refreshEntries();
        notifyChanged(true);
    }

    public final void refreshState() {
        super.refreshState();
        refreshEntries();
    }

    public final void reset() {
        removedEntries.clear();
        super.reset();
    }

    public final synchronized InterfaceSlot[] getInterfaceSlots() {
        // Sorting needs InterfaceSlot to be Comparable; the array is a copy, so callers iterate it
        // without holding the lock.
        List list = new ArrayList(entries.keySet());
        Collections.sort(list);
        InterfaceSlot[] slots = (InterfaceSlot[]) list
                .toArray(new InterfaceSlot[0]);
        return slots;
    }
	
    private synchronized void refreshEntries() {
        InterfaceSlot[] all;
        InterfaceSlot slot;
        InterfaceState state;
        int i;
        // New slots copy the Ethernet port's entry, which the read brings; the read's end syncs them.
        if (findInterface(InterfaceType.ETHERNET_PORT) == null)
            return;
        // Removal goes through the iterator so the map can shrink during the scan; each vanished
        // slot is parked under its key first.
        for (Iterator iterator = entries.keySet().iterator(); iterator
                .hasNext();)
            if (!(slot = (InterfaceSlot) iterator.next()).isPresent()) {
                removedEntries.put(slot.getKey(),getEntry(slot));
                iterator.remove();
            }

        // Every registry slot not yet held gets an entry, restored or built from defaults.
        all = interfaceProvider.getAll();
        for (i = 0; i < all.length; i++)
            if (!entries.containsKey(slot = all[i])) {
                entries.put(slot, state = createEntry(slot));
            }
    }

    private InterfaceState createEntry(InterfaceSlot slot) {
        InterfaceState state;
        if (removedEntries.containsKey(slot.getKey())) {
            // The parked state stays in removedEntries after reuse and is rebound to the new slot
            // object; reset is what clears it.
            state = (InterfaceState) removedEntries.get(slot.getKey());
            state.rebind(slot);
        } else {
            state = new InterfaceState(
            		slot,
            		Ipv4Address.parse("0.0.0.0"),
                    Ipv4Address.parse("255.255.255.255"),
                    isDefaultEnabled(), getDefaultMode(),
                    getDefaultSource());
        }
        return state;
    }

    private Config getDefaultSource() {
        return getSource(getRequiredInterface(InterfaceType.ETHERNET_PORT));
    }

    private RipMode getDefaultMode() {
        return getMode(getRequiredInterface(InterfaceType.ETHERNET_PORT));
    }

    private boolean isDefaultEnabled() {
        return isEnabled(getRequiredInterface(InterfaceType.ETHERNET_PORT)) ;
    }

    public static RipMode[] getAllModes() {
        return new RipMode[] { RipMode.DISABLED, RipMode.RIP_V1,
        		RipMode.RIP_V2 };
    }
	
    public final Route[] getAllConfigurations() {
        List list = new ArrayList();
        // Rows 1 through 18 give 18 routes; a row with no held slot reports the same defaults
        // createEntry would use.
        for (int i = 1; i < 19; i++)
            list.add(buildConfiguration(InterfaceType.forRow(i)));

        return (Route[]) list
                .toArray(new Route[list.size()]);
    }
	
    private Route buildConfiguration(InterfaceType type) {
    	InterfaceSlot slot;
        if ((slot = findInterface(type)) == null)
            return new Route(
            		type,
            		Ipv4Address.parse("0.0.0.0"),
                    Ipv4Address.parse("255.255.255.255"),
                    isDefaultEnabled(), getDefaultMode(),
                    getDefaultSource());
        else
            return new Route(
                    type, getAddress(slot),
                    getNetmask(slot), isEnabled(slot),
                    getMode(slot), getSource(slot));
    }
	
    private static Ipv4Address defaultAddressFor(InterfaceSlot slot,
            Ipv4Address address) {
        if (!ASSERTIONS_DISABLED && slot == null)
            throw new AssertionError();
        Ipv4Address result = null;
        if (slot.getType() == InterfaceType.MAINT_PORT
                && (address == null || address.equals(Ipv4Address
                        .parse("0.0.0.0"))))
            result = defaultAddress;
        return result;
    }

    private synchronized InterfaceState getEntry(InterfaceSlot slot) {
        Preconditions.requireNotNull(slot);
        // Unknown slots throw IllegalArgumentException naming the held slots, so every public
        // getter and setter fails for them instead of returning null.
        if (!entries.containsKey(slot)) {
               throw new IllegalArgumentException("InterfaceType " + slot
                    + " is not addressed.  Addressed interfaces are: "
                    + entries.keySet());
        } else {
            return (InterfaceState) entries.get(slot);
        }
    }

    public final void setActive(boolean active) {
        if (this.active != active) {
            this.active = active;
            notifyChanged(true);
        }
    }

    public final boolean hasEnabledInterface() {
        // False when no slots are held.
        InterfaceSlot[] slots = getInterfaceSlots();
        for (int i = 0; i < slots.length; i++){
            if (isEnabled(slots[i])) {
                return true;
            }
        }
        return false;
    }

	public static final boolean ASSERTIONS_DISABLED;

	public static Class classForName(
			String className) {
		try {
			Class ret = Class.forName(className);
			return ret;
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	public static Class classRef;

	static {
		// Computed once at class load; the assertion checks in this class run only when assertions
		// are enabled for it.
		ASSERTIONS_DISABLED = !(
				classRef != null ?
						classRef : (classRef = InterfaceManager.class)).
				desiredAssertionStatus( );
	}

}
