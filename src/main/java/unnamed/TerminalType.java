/*
 * Fixes four terminal types as anonymous subclasses that differ in name, event OID, slot figures
 * and the slot addresses they list. The private constructor means these four constants are the
 * only instances, which lets isIndoor, isExpandable and supports compare by identity. forSpec
 * picks a constant from an indoor flag and a slot count. getSlots turns each type's defaultSlots
 * list into a sorted, duplicate-checked array that is cached on first use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import wmt.common.framework.EventOID;

/**
 * Terminal types, one instance per kind of unit.
 */
public abstract class TerminalType implements SlotContainer {
    public static final TerminalType OUTDOOR_SMALL = new TerminalType("ODU", "Outdoor Unit (small)", new EventOID("7.4.1.2.1"), 5, 1, 1) {
        public final Address[] defaultSlots() {
            return new Address[]{Address.MAIN, Address.ODU_SLOT_1, Address.ODU_SLOT_2, Address.ODU_SLOT_3, Address.ODU_SLOT_4};
        }
    };
    public static final TerminalType OUTDOOR_LARGE = new TerminalType("ODU", "Outdoor Unit (large)", new EventOID("7.4.1.2.2"), 12, 3, 1) {
        public final Address[] defaultSlots() {
            return new Address[]{
                Address.MAIN,
                Address.ODU_SLOT_1, Address.ODU_SLOT_2, Address.ODU_SLOT_3, Address.ODU_SLOT_4,
                Address.ODU_SLOT_5, Address.ODU_SLOT_6, Address.ODU_SLOT_7,
                Address.ODU_SLOT_8, Address.ODU_SLOT_9, Address.ODU_SLOT_10, Address.ODU_SLOT_11
            };
        }
    };
    public static final TerminalType INDOOR_SMALL = new TerminalType("IDU", "Indoor Unit (small)", new EventOID("7.4.1.1"), 4, 1, 2) {
        public final Address[] defaultSlots() {
            return new Address[]{
                Address.MAIN,
                Address.IDU_SLOT_6, Address.IDU_SLOT_5,
                Address.IDU_SLOT_4, Address.IDU_SLOT_3, Address.IDU_SLOT_2, Address.IDU_SLOT_1
            };
        }
    };
    public static final TerminalType INDOOR_LARGE = new TerminalType("IDU", "Indoor Unit", new EventOID("7.4.1.1"), 5, 1, 1) {
        public final Address[] defaultSlots() {
            return new Address[]{
                        Address.MAIN,
                        Address.IDU_SLOT_1, Address.IDU_SLOT_2, Address.IDU_SLOT_3, Address.IDU_SLOT_4, Address.IDU_SLOT_5, Address.IDU_SLOT_6
                    };
        }
    };
    public final String typeName;
    public final String label;
    public final EventOID eventId;
    private Address[] slotCache;
    private int totalSlots;
    public int reservedSlots;

    /**
     * Indoor: exactly 5 slots gives INDOOR_LARGE, and any other count gives INDOOR_SMALL, with the
     * asserts checking for 3 or 4 only when enabled. Outdoor: more than 5 gives OUTDOOR_LARGE, so
     * 12 is large and 5 is small.
     */
    public static TerminalType forSpec(final boolean indoor, final int terminalSlots) {
        assert terminalSlots > 0;

        if (indoor) {
            if (terminalSlots == 5) {
                return TerminalType.INDOOR_LARGE;
            } else {
                assert terminalSlots == 3 || terminalSlots == 4 : "Unknown IDU type (" + terminalSlots + " slots)";
                return TerminalType.INDOOR_SMALL;
            }
        } else {
            if (terminalSlots > 5) {
                assert terminalSlots <= 12;

                return TerminalType.OUTDOOR_LARGE;
            } else {
                return TerminalType.OUTDOOR_SMALL;
            }
        }
    }

    /**
     * minSlots becomes totalSlots and maxSlots becomes reservedSlots. reservedKBps is only
     * asserted positive, and eventId is stored without a null check. The asserts require minSlots
     * to exceed maxSlots, so availableSlots is positive as constructed.
     */
    private TerminalType(final String shortName, final String name, final EventOID eventId, final int minSlots, final int maxSlots, final int reservedKBps) {
        Preconditions.requireNotNull(shortName, name);
        assert minSlots > 0 && minSlots > maxSlots;
        assert maxSlots > 0;
        assert reservedKBps > 0;

        this.typeName = shortName;
        this.eventId = eventId;
        this.label = name + " (" + shortName + ")";
        this.totalSlots = minSlots;
        this.reservedSlots = maxSlots;
    }

    // A terminal of its own, not a node of several; every type here is one.
    public final boolean isTerminal() {
        return true;
    }

    public final boolean isIndoor() {
        return this == INDOOR_SMALL || this == INDOOR_LARGE;
    }

    /**
     * The array is computed on the first call, and the same array is returned after that. A
     * duplicate address in defaultSlots surfaces as IllegalArgumentException on that first call,
     * not when the constant is created.
     */
    public final Address[] getSlots() {
        if (this.slotCache == null) {
            this.slotCache = sortUnique(this.defaultSlots());
        }

        return (this.slotCache);
    }

    public abstract Address[] defaultSlots();

    /**
     * Repeats are rejected by a linear contains check, and the list is then sorted by Address's
     * natural ordering, so the order in defaultSlots does not affect the result.
     */
    private static Address[] sortUnique(final Address[] items) {
        final List entries = new ArrayList();

        for (int i = 0; i < items.length; ++i) {
            final Address cell = items[i];
            if (entries.contains(cell)) {
                throw new IllegalArgumentException("Slot " + cell + " is already present!");
            } else {
                entries.add(cell);
            }

        }

        Collections.sort(entries);

        return (Address[]) entries.toArray(new Address[entries.size()]);
    }

    public String toString() {
        return "TerminalType." + this.typeName;
    }

    /**
     * For example, OUTDOOR_LARGE gives 12 - 3 = 9 and INDOOR_SMALL gives 4 - 1 = 3. Because
     * reservedSlots is public, the result follows any later change to it.
     */
    public final int availableSlots() {
        return this.totalSlots - this.reservedSlots;
    }

    public final boolean isExpandable() {
        return this != INDOOR_SMALL;
    }

    /**
     * TRAFFIC is supported by every type except INDOOR_SMALL; any other role is supported only by
     * the two outdoor types.
     */
    public final boolean supports(final CircuitRole kind) {
        if (kind == CircuitRole.TRAFFIC) {
            return this != TerminalType.INDOOR_SMALL;
        } else {
            return !isIndoor();
        }
    }

    /**
     * True when the connected terminal runs software 7.4 or later, whose alarm and event OIDs start
     * 7.4 (7.3 before). The version is the one UpdateChecker read from the terminal's version.xml.
     */
    public final boolean isExtended() {
        // A fresh VersionNumber is built from UpdateChecker's version on each call. A version
        // equal to 7.4 counts as extended, since 7.4 is then not newer.
        return !new VersionNumber("7.4").isNewerThan(new VersionNumber(UpdateChecker.getInstance().getVersion()));
    }
}
