package unnamed;

import java.util.Map;
import java.util.TreeMap;

/**
 * Reads the kind of unit detected in each slot: the rows of object 304 of the main unit, one per
 * slot. An empty slot has no kind.
 */
public final class SlotTypes extends ActionCommand {
    private final TerminalType type;
    final Map kinds = new TreeMap();

    public SlotTypes(TerminalType type, Bus bus, CommandKey key) {
        super("Slot types", bus, key);
        this.type = type;
    }

    public void reset(Transaction transaction) {
        setRequestMode(2);
        kinds.clear();
        transaction.add(new IntegerObject(readTarget(), 304, 0));
    }

    public void apply(Object[] values) {
        IntegerObject detected = (IntegerObject) values[0];
        Address[] slots = type.getSlots();
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != Address.MAIN && slots[i].slot == detected.capability.getIndex() && detected.value != 0) {
                try {
                    kinds.put(slots[i], DeviceType.fromCode(detected.value).getKind());
                } catch (IllegalArgumentException e) {
                    warn("Slot " + slots[i].slot + ": " + e.getMessage());
                }
            }
        }
    }
}
