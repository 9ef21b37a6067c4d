package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The unit the terminal detects in each slot (slotConfigDetectedType, 304) against the one it
 * expects there (slotConfigExpectedType, 303), both as DeviceType codes, 0 for none. Accepting
 * the detected unit of a slot makes it the expected one; File > Commit all writes it.
 */
public final class OduDetector extends StatefulTableModel implements SlotSource, ReconnectDescriptor {
    private final TerminalType type;
    private final Map detected = new TreeMap();
    private final Map expected = new TreeMap();
    private final List accepted = new ArrayList();

    public OduDetector(ViewContext context, TerminalType type, Bus bus, CommandKey key) {
        super(context);
        Preconditions.requireNotNull(type);
        this.type = type;
        setHandler(new SlotConfiguration(context.getName(), bus, key));
    }

    // A slot whose detected unit is not the expected one.
    public final synchronized Poll[] getSlots() {
        List slots = new ArrayList();
        for (Iterator i = detected.keySet().iterator(); i.hasNext();) {
            Integer slot = (Integer) i.next();
            if (code(detected, slot) != code(expected, slot)) {
                slots.add(pollAt(slot.intValue()));
            }
        }
        return (Poll[]) slots.toArray(new Poll[slots.size()]);
    }

    public final synchronized PhysicalComponent find(Address address) {
        UnitComponentType kind = kindAt(detected, new Integer(address.slot));
        if (kind == null) {
            return null;
        }
        return new PhysicalComponent(kind, kind.getName(), pollAt(address.slot), kind.getEventOidRange(), true);
    }

    /**
     * A slot holds a card or none: a detected unit of another kind, such as a chassis, is refused
     * and nothing changes.
     */
    public final void acceptDetected(Poll slot) {
        synchronized (this) {
            Integer key = new Integer(slot.number);
            UnitComponentType kind = kindAt(detected, key);
            if (code(detected, key) != 0 && (kind == null || !kind.isInstallable())) {
                return;
            }
            expected.put(key, detected.get(key));
            if (!accepted.contains(key)) {
                accepted.add(key);
            }
        }
        notifyChanged(true);
    }

    public final void useDetectedForAll() {
        Poll[] slots = getSlots();
        for (int i = 0; i < slots.length; i++) {
            acceptDetected(slots[i]);
        }
    }

    private Poll pollAt(int slot) {
        Address[] slots = type.getSlots();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != Address.MAIN && slots[i].slot == slot) {
                return new Poll(type, slots[i], 0);
            }
        }
        throw new IllegalArgumentException("No slot " + slot + " in a " + type.label);
    }

    public final synchronized UnitComponentType expectedAt(Poll slot) {
        UnitComponentType kind = kindAt(expected, new Integer(slot.number));
        return kind == null ? UnitComponentType.NONE : kind;
    }

    // The kind of the unit detected or expected in the slot; null for none, or a code no card has.
    private synchronized UnitComponentType kindAt(Map codes, Integer slot) {
        try {
            return DeviceType.fromCode(code(codes, slot)).getKind();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static int code(Map codes, Integer slot) {
        Integer code = (Integer) codes.get(slot);
        return code == null ? 0 : code.intValue();
    }

    // Walks the rows of both objects, one per slot; writes the expected type of each accepted slot.
    private final class SlotConfiguration extends ActionCommand {
        private final List writing = new ArrayList();

        SlotConfiguration(String name, Bus bus, CommandKey key) {
            super(name, bus, key);
        }

        public void reset(Transaction transaction) {
            setRequestMode(2);
            synchronized (OduDetector.this) {
                detected.clear();
                expected.clear();
                accepted.clear();
            }
            transaction.add(new IntegerObject(readTarget(), 304, 0));
            transaction.add(new IntegerObject(readTarget(), 303, 0));
        }

        public void apply(Object[] values) {
            IntegerObject found = (IntegerObject) values[0];
            Integer slot = new Integer(found.capability.getIndex());
            synchronized (OduDetector.this) {
                detected.put(slot, new Integer(found.value));
                expected.put(slot, new Integer(((IntegerObject) values[1]).value));
            }
        }

        public void sendUpdate(Transaction transaction) {
            synchronized (OduDetector.this) {
                writing.clear();
                writing.addAll(accepted);
            }
            next(transaction);
        }

        public void next(Transaction transaction) {
            if (writing.isEmpty()) {
                return;
            }
            Integer slot = (Integer) writing.remove(0);
            IntegerObject set = new IntegerObject(writeTarget(), 303, slot.intValue());
            set.setValue(code(expected, slot));
            transaction.add(set);
        }
    }
}
