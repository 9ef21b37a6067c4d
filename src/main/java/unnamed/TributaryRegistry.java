/*
 * Keeps per-backplane data keyed by TributaryKey: the tributary SignalTypes of each backplane, and
 * the ImpedanceTypes, Slot2s, capacity value/range pairs, port counts and slot counts for each
 * key. The add and put methods fill these maps, and all of them except putSlotCount call
 * notifyChanged(true). Readers either take an explicit key or, like getTributaries, resolve the
 * current backplane from the BackplaneSource on each call. clearAll empties every collection at
 * once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Keeps the tributary, port, capacity and slot mappings of each backplane.
 */
public final class TributaryRegistry
        extends StatefulTableModel
        implements TributarySource, Listener
{
    /**
     * Creates the registry.
     * @param backplaneSource The BackplaneSource which provides access to the
     *                        'current backplane' for this registry.
     * @param context A ViewContext for this model
     */
    public TributaryRegistry(final BackplaneSource backplaneSource,
                             final ViewContext context)
    {
        super(context);
        Preconditions.requireNotNull(backplaneSource);
        this.backplaneSource = backplaneSource;
        // The cast requires the source to also be a Displayable, otherwise construction fails with
        // ClassCastException.
        addDependency((Displayable)this.backplaneSource);
    }

    /**
     * Returns the tributary types of the current backplane.
     * @return An array of SignalTypes.
     */
    public SignalType[] getTributaries() {
        // The current backplane must have been given to addTributary first; without a list,
        // currentTributaries yields null and size() throws.
        List tributaries = currentTributaries();
        SignalType[] signalTypes =
                new SignalType[tributaries.size()];
        return (SignalType[])tributaries.toArray(signalTypes);
    }

    private List currentTributaries() {
        final BackplaneId current = currentBackplane();
        // The backplane is resolved anew on every call, so the result follows whatever the source
        // reports now.
        List tributaries = (List)tributaryLists.get(current);
        return tributaries;
    }

    /**
     * Returns the ImpedanceTypes registered for the specified key.
     * @param key The key used to lookup the ImpedanceTypes.
     * @return An array of ImpedanceTypes, empty if none are registered.
     */
    public ImpedanceType[] getTributaryPorts(final TributaryKey key) {
        // A key with no entry yields an empty array, never null.
        List capacityTypeList =
                capacityTypes.get(key);
        if (capacityTypeList == null)
            return new ImpedanceType[0];

        ImpedanceType[] capacityTypes =
                new ImpedanceType[capacityTypeList.size()];
        capacityTypes =
                (ImpedanceType[])capacityTypeList.toArray(capacityTypes);
        return capacityTypes;
    }

    /**
     * Returns an array of Slot2s for the specified key.
     * @param key The key used to lookup the slots.
     * @return An array of Slot2s, empty if none are registered.
     */
    public Slot2[] getSlots(final TributaryKey key) {
        Preconditions.requireNotNull(key);
        List slotList = tributaryTypes.get(key);
        if (slotList == null)
            return new Slot2[0];

        Slot2[] slots = new Slot2[slotList.size()];
        slots = (Slot2[])slotList.toArray(slots);
        return slots;
    }

    public int getCapacityValue(final TributaryKey key) {
        // An unknown key is reported as IllegalArgumentException instead of dereferencing a null
        // entry.
        if (!hasCapacity(key))
            throw new IllegalArgumentException("TributaryCapacityType "+key+" not known.");
        return findCapacity(key).value;
    }

    public int getCapacityRange(final TributaryKey key) {
        if (!hasCapacity(key))
            throw new IllegalArgumentException("TributaryCapacityType "+key+" not known.");
        return findCapacity(key).range;
    }

    public boolean hasCapacity(final TributaryKey key) {
        CapacityEntry entry = findCapacity(key);
        return (entry != null);
    }

    public void clearAll() {
        capacities.clear();
        capacityTypes.clear();
        tributaryTypes.clear();
        tributaryLists.clear();
        tributaryPorts.clear();
        backplanePorts.clear();
        slotCounts.clear();
        backplanes.clear();
        // One change notification is sent after every collection is emptied.
        notifyChanged(true);
    }

    public boolean hasBackplanes() {
        // Checks tributaryLists rather than the backplanes set; addTributary fills both and
        // clearAll empties both.
        return (!tributaryLists.isEmpty());
    }

    public BackplaneId[] getBackplanes() {
        BackplaneId[] ids = new BackplaneId[backplanes.size()];
        ids = (BackplaneId[])backplanes.toArray(ids);
        return ids;
    }

    public boolean containsBackplane(final BackplaneId target) {
        return backplanes.contains(target);
    }

    public BackplaneId firstBackplane() {
        // TreeSet.first throws NoSuchElementException when no backplane has been added.
        return (BackplaneId)backplanes.first();
    }

    public SignalType getTributaryPort(final SignalType tributaryType,
                                       final BackplaneId backplaneId)
    {
        // The lookup key always has backplane type UNKNOWN, the same form putBackplanePort stores
        // under, so callers need no backplane type.
        TributaryKey key = new TributaryKey(tributaryType, SignalType.UNKNOWN, backplaneId);
        SignalType type  = (SignalType)tributaryPorts.get(key);
        if (type == null) type = SignalType.UNKNOWN;
        return type;

    }

    public int getBackplanePort(final TributaryKey key) {
        // Unboxing needs an entry: a key never given to putBackplanePort yields null and throws
        // NullPointerException.
        Integer ports = (Integer)backplanePorts.get(key);
        return ports.intValue();
    }

    public int getSlotCount(final TributaryKey key) {
        // As with getBackplanePort, the key must have been given to putSlotCount first.
        Integer slotCount = (Integer)slotCounts.get(key);
        return slotCount.intValue();
    }

    public void addTributary(final TributaryKey key) {
        final BackplaneId target = key.backplaneId;
        if (!tributaryLists.containsKey(target))
            tributaryLists.put(target, new ArrayList());
        List tributaries = (List)tributaryLists.get(target);
        // Each tributary type is kept once per backplane in insertion order, so firstTributary
        // returns the earliest one added.
        if (!tributaries.contains(key.tributaryType))
            tributaries.add(key.tributaryType);
        // Repeated backplanes are ignored by the set.
        backplanes.add(target);
        notifyChanged(true);
    }


    public void addPortRange(final TributaryKey key,
                             final ImpedanceType capacityType)
    {
        capacityTypes.add(key, capacityType);
        capacityTypes.insert(key, capacityType);
        notifyChanged(true);
    }

    public void addSlot(final TributaryKey key, final Slot2 slot) {
        tributaryTypes.add(key, slot);
        tributaryTypes.insert(key, slot);
        notifyChanged(true);
    }

    public void putCapacity(final TributaryKey key, final int value, final int range) {
        // Any earlier value/range pair for the key is replaced.
        capacities.remove(key);
        capacities.put(key, new CapacityEntry(value, range));
        notifyChanged(true);
    }

    public void putBackplanePort(final TributaryKey key, final SignalType tributaryPort, final int ports) {

        if (tributaryPorts.get(key) != null)
            assert tributaryPorts.get(key) == tributaryPort;

        // Stored under the UNKNOWN-typed key that getTributaryPort looks up, so keys that differ
        // only in backplane type share one entry.
        tributaryPorts.put(new TributaryKey(key.tributaryType, SignalType.UNKNOWN, key.backplaneId), key.backplaneType);

        // With assertions enabled, registering a key again with a different port count fails with
        // a message naming the key, the new count and the stored one; without assertions the later
        // count wins.
        if (backplanePorts.get(key) != null)
            assert backplanePorts.get(key).equals(new Integer(ports)):
                "For key: "+key+" and backplane ports: "+ports+" found: "+backplanePorts.get(key);

        backplanePorts.put(key, new Integer(ports));
        notifyChanged(true);
    }

    public void putSlotCount(final TributaryKey key, final int slotCount) {
        // As in putBackplanePort, a differing repeat fails only when assertions are enabled.
        if (slotCounts.get(key) != null)
            assert slotCounts.get(key).equals(new Integer(slotCount));
        slotCounts.put(key, new Integer(slotCount));
    }

    public boolean containsTributary(final SignalType tributaryType) {
        List currentTributaries = currentTributaries();
        return (currentTributaries.contains(tributaryType));
    }

    public SignalType firstTributary() {
        SignalType[] tributaries = getTributaries();
        // Throws ArrayIndexOutOfBoundsException when the current backplane's list is empty.
        return tributaries[0];
    }

    private BackplaneId currentBackplane() {
        return backplaneSource.getBackplaneId();
    }

    /**
     * Pairs a capacity value with its range; putCapacity stores one per key.
     */
    private static class CapacityEntry {
        public CapacityEntry(final int value, final int range) {
            this.range = range;
            this.value = value;
        }

        public final int range;
        public final int value;
    }

    private CapacityEntry findCapacity(final TributaryKey key) {
        CapacityEntry entry = (CapacityEntry)capacities.get(key);
        return entry;
    }

    /**
     * Being sorted, getBackplanes returns the ids in ascending natural order and firstBackplane
     * returns the smallest.
     */
    private final SortedSet backplanes = new TreeSet();

    private final BackplaneSource backplaneSource;

    /** TributaryKey -> ImpedanceTypes */
    private final PortMap capacityTypes  = new PortMap();
    /** TributaryKey -> Slot2s */
    private final PortMap tributaryTypes = new PortMap();
    /** TributaryKey -> CapacityEntry */
    private final Map capacities  = new HashMap();

    /** TributaryKey(tributary, UNKNOWN, backplane) -> backplane type */
    private final Map tributaryPorts  = new HashMap();

    /** BackplaneId -> List of tributary SignalTypes */
    private final Map tributaryLists = new HashMap();

    /** TributaryKey -> Integer */
    private final Map backplanePorts = new HashMap();

    /** TributaryKey -> Integer */
    private final Map slotCounts = new HashMap();

}
