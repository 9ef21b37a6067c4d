package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The modules installed in the terminal, as its main unit detects them in its slots (the rows of
 * object 304), and the components built for them. Each component gets its models from the factory
 * that the configuration routes its kind to.
 */
public final class ModuleInventory extends AbstractItem implements Callbacks, ComponentLoader {
    private final TerminalType type;
    private final Bus bus;
    private final Config2 config;
    private final ComponentHost host;
    // Reads the detected units; a screen may run it on its own.
    final ActionCommand slots;
    private PhysicalComponent[] modules = new PhysicalComponent[0];
    private int selectionId = 0;
    // The components built so far, by module, so that a module still in place keeps its component.
    private final Map built = new HashMap();
    // The terminal's protection pairs: each pair of units built gets a link too.
    private ProtectionModel protection = null;

    public ModuleInventory(ViewContext context) {
        this(context, null, null, null, null, null);
    }

    // Without a configuration the modules are read but no component is built for them.
    public ModuleInventory(ViewContext context, TerminalType type, Bus bus, CommandKey key, Config2 config, ComponentHost host) {
        super(context);
        this.type = type;
        this.bus = bus;
        this.config = config;
        this.host = host;
        slots = bus == null ? null : new SlotReader(bus, key);
        if (slots != null) {
            setHandler(slots);
        }
    }

    public final void setProtection(ProtectionModel protection) {
        this.protection = protection;
    }

    public synchronized PhysicalComponent[] getSelection() {
        return (PhysicalComponent[]) modules.clone();
    }

    // Changes whenever a read finds other modules.
    public synchronized int getSelectionId() {
        return selectionId;
    }

    // The module detected at the location, or null for an empty slot.
    public synchronized PhysicalComponent getModule(Poll location) {
        for (int i = 0; i < modules.length; i++) {
            if (modules[i].getLocation().equals(location)) {
                return modules[i];
            }
        }
        return null;
    }

    /**
     * Builds a component for each module; a module whose component cannot be built is left out
     * and named in the error.
     */
    public LoadResult load(PhysicalComponent[] selection) {
        List states = new ArrayList();
        StringBuffer error = new StringBuffer();
        Map kept = new HashMap();
        for (int i = 0; i < selection.length; i++) {
            try {
                ChannelState state = (ChannelState) built.get(selection[i]);
                if (state == null) {
                    state = new LogicalComponent(selection[i].getName(), bus, selection[i], config, host);
                }
                kept.put(selection[i], state);
                states.add(state);
            } catch (RuntimeException e) {
                error.append(error.length() == 0 ? "No component is built for " : ", ").append(selection[i].getName()).append(" (").append(e.getMessage()).append(")");
            }
        }
        // Each radio link: a pair of units built, then each RAC in no pair.
        List links = new ArrayList();
        List paired = new ArrayList();
        for (java.util.Iterator it = protection == null ? java.util.Collections.EMPTY_LIST.iterator() : protection.pairs(); it.hasNext();) {
            ProtectionPair pair = (ProtectionPair) it.next();
            ChannelState primary = unitAt(states, pair.getSecondaryContext());
            ChannelState secondary = unitAt(states, pair.getTertiaryContext());
            if (primary != null && secondary != null) {
                paired.add(primary);
                paired.add(secondary);
                links.add(link(kept, pair.getPrimaryContext(), primary, secondary, pair.getProtection()));
            }
        }
        for (int i = 0; i < states.size(); i++) {
            ChannelState unit = (ChannelState) states.get(i);
            if (unit.getKind() == UnitComponentType.RAC && !paired.contains(unit)) {
                links.add(link(kept, null, unit, null, null));
            }
        }
        states.addAll(links);
        built.clear();
        built.putAll(kept);
        return new LoadResult((ChannelState[]) states.toArray(new ChannelState[states.size()]), error.length() == 0 ? null : error.toString());
    }

    // The link over the units: a dual-diversity pair's is an NmsElement,
    // any other's a NmsDeviceStatus (a ring pair's of the ring's kind); one still in place is kept.
    private ChannelState link(Map kept, FieldId key, ChannelState first, ChannelState second, ProtectionType mode) {
        List id = java.util.Arrays.asList(new Object[] { key, first, second, mode });
        DeviceStatus link = (DeviceStatus) built.get(id);
        if (link == null) {
            String tag = "Slot " + first.getPoll().getId();
            link = mode == ProtectionType.DUAL_DIVERSITY ? (DeviceStatus) new NmsElement(tag, bus, config, first) : new NmsDeviceStatus(tag, bus, config, first);
            link.join(protection, key, first, second, new Poll(type, Address.MAIN, 0), host);
        }
        kept.put(id, link);
        return link;
    }

    // The unit a protection pair names by its slot key, such as slot1.
    private static ChannelState unitAt(List states, FieldId key) {
        for (int i = 0; i < states.size(); i++) {
            ChannelState state = (ChannelState) states.get(i);
            if (state.getPoll() != null && key.equals(FieldId.parse("slot" + state.getPoll().getId()))) {
                return state;
            }
        }
        return null;
    }

    private synchronized void setModules(PhysicalComponent[] found) {
        if (!java.util.Arrays.equals(found, modules)) {
            modules = found;
            selectionId++;
        }
    }

    /**
     * Walks the detected type of each slot on the main unit. An empty slot reads 0; a code that
     * names no plug-in unit is reported and its slot left empty.
     */
    private final class SlotReader extends ActionCommand {
        private final List found = new ArrayList();

        SlotReader(Bus bus, CommandKey key) {
            super("Modules", bus, key);
        }

        public void reset(Transaction transaction) {
            setRequestMode(2);
            found.clear();
            transaction.add(new IntegerObject(readTarget(), 304, 0));
        }

        public void apply(Object[] values) {
            IntegerObject detected = (IntegerObject) values[0];
            Address[] addresses = type.getSlots();
            for (int i = 0; i < addresses.length; i++) {
                if (addresses[i] != Address.MAIN && addresses[i].slot == detected.capability.getIndex() && detected.value != 0) {
                    try {
                        UnitComponentType kind = DeviceType.fromCode(detected.value).getKind();
                        Poll location = new Poll(type, addresses[i], addresses[i].slot);
                        found.add(new PhysicalComponent(kind, kind.getName() + " " + addresses[i].slot, location, kind.getEventOidRange(), true));
                    } catch (IllegalArgumentException e) {
                        warn("Slot " + addresses[i].slot + ": " + e.getMessage());
                    }
                }
            }
        }

        public void finish() {
            setModules((PhysicalComponent[]) found.toArray(new PhysicalComponent[found.size()]));
            complete();
        }
    }
}
