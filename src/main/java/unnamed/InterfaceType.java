/*
 * Defines a fixed set of interface constants on top of EncodedType, each carrying a display name,
 * a code, a row number and a sort position. Lookups run from a code (forCode), a row (forRow) or a
 * slot address (forSlotChar), and compareTo orders constants by their sort position rather than by
 * code. The static block builds every constant before the interfaces and aux lists, and the aux
 * set is built last from the aux list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/**
 * Constants for Event interfaces.
 */
public final class InterfaceType extends EncodedType {

    public static final InterfaceType ETHERNET_PORT;
    public static final InterfaceType MAINT_PORT;
    public static final InterfaceType SLOT_1_NMS;
    public static final InterfaceType SLOT_2_NMS;
    public static final InterfaceType SLOT_3_NMS;
    public static final InterfaceType SLOT_4_NMS;
    public static final InterfaceType SLOT_5_NMS;
    public static final InterfaceType SLOT_6_NMS;
    public static final InterfaceType SLOT_7_NMS;
    public static final InterfaceType SLOT_8_NMS;
    public static final InterfaceType SLOT_9_NMS;
    public static final InterfaceType SLOT_10_NMS;
    public static final InterfaceType NMS_VIA_AUX_1;
    public static final InterfaceType NMS_VIA_AUX_2;
    public static final InterfaceType NMS_VIA_AUX_3;
    public static final InterfaceType NMS_VIA_AUX_4;
    public static final InterfaceType NMS_VIA_AUX_5;
    public static final InterfaceType NMS_VIA_AUX_6;

    public static final InterfaceType UNKNOWN_INTERFACE;

    /**
     * Row numbers run from 1 to 18 and are the values forRow accepts; the maintenance port has row
     * 10, between slot 8 (row 9) and slot 9 (row 11).
     */
    public final int row;

    /**
     * Defines the natural ordering of this enum. This allows for clients to sort instances of InterfaceType in an
     * order consistent with the ordering of this class.
     */
    private final int sortOrder;

    /**
     * A TreeSet, so lookups in isAuxNms compare by compareTo, that is by sort position, rather
     * than by equals.
     */
    public static final Set auxInterfaces;

    /**
     * Includes all but the maintenance port and the Unknown Interface enum constants.
     */
    private static final InterfaceType[] interfaces;
    private static final InterfaceType[] auxInterfaceList;

    static {
        // Arguments are name, code, row and sort position; the sort positions 0 to 18 follow
        // declaration order, which puts the maintenance port second even though its row is 10.
        ETHERNET_PORT = new InterfaceType("Ethernet port", 0x10, 1, 0);
        MAINT_PORT = new InterfaceType("Maint. port", 0x20, 10, 1);
        SLOT_1_NMS = new InterfaceType("Slot 1 NMS", 0x31, 2, 2);
        SLOT_2_NMS = new InterfaceType("Slot 2 NMS", 0x32, 3, 3);
        SLOT_3_NMS = new InterfaceType("Slot 3 NMS", 0x33, 4, 4);
        SLOT_4_NMS = new InterfaceType("Slot 4 NMS", 0x34, 5, 5);
        SLOT_5_NMS = new InterfaceType("Slot 5 NMS", 0x35, 6, 6);
        SLOT_6_NMS = new InterfaceType("Slot 6 NMS", 0x36, 7, 7);
        SLOT_7_NMS = new InterfaceType("Slot 7 NMS", 0x37, 8, 8);
        SLOT_8_NMS = new InterfaceType("Slot 8 NMS", 0x38, 9, 9);
        SLOT_9_NMS = new InterfaceType("Slot 9 NMS", 0x39, 11, 10);
        SLOT_10_NMS = new InterfaceType("Slot 10 NMS", 0x3a, 12, 11);
        NMS_VIA_AUX_1 = new InterfaceType("NMS via Aux 1", 0x41, 13, 12);
        NMS_VIA_AUX_2 = new InterfaceType("NMS via Aux 2", 0x42, 14, 13);
        NMS_VIA_AUX_3 = new InterfaceType("NMS via Aux 3", 0x43, 15, 14);
        NMS_VIA_AUX_4 = new InterfaceType("NMS via Aux 4", 0x44, 16, 15);
        NMS_VIA_AUX_5 = new InterfaceType("NMS via Aux 5", 0x45, 17, 16);
        NMS_VIA_AUX_6 = new InterfaceType("NMS via Aux 6", 0x46, 18, 17);

        // The unknown constant sorts last, and no row passed to forRow maps back to it.
        UNKNOWN_INTERFACE = new InterfaceType("Unknown Interface", -999, -999, 18);

        interfaces = new InterfaceType[]{ETHERNET_PORT, 
                SLOT_1_NMS, 
                SLOT_2_NMS, 
                SLOT_3_NMS, 
                SLOT_4_NMS, 
                SLOT_5_NMS, 
                SLOT_6_NMS, 
                SLOT_7_NMS, 
                SLOT_8_NMS, 
                SLOT_9_NMS, 
                SLOT_10_NMS, 
                NMS_VIA_AUX_1, 
                NMS_VIA_AUX_2, 
                NMS_VIA_AUX_3, 
                NMS_VIA_AUX_4, 
                NMS_VIA_AUX_5, 
                NMS_VIA_AUX_6};
        auxInterfaceList = new InterfaceType[]{NMS_VIA_AUX_1, 
                NMS_VIA_AUX_2, 
                NMS_VIA_AUX_3, 
                NMS_VIA_AUX_4, 
                NMS_VIA_AUX_5, 
                NMS_VIA_AUX_6};

        // Built after auxInterfaceList is filled, because the set copies the list's contents.
        auxInterfaces = new TreeSet(Arrays.asList(auxInterfaceList));
    }

    private InterfaceType(String name, int value, int row, int order) {
        super(name, value);
        this.row = row;
        sortOrder = order;
    }

    /**
     * <code>InterfaceType</code>s are ordered using {@link #sortOrder}. The natural ordering of <code>InterfaceType</code>s is unrelated to an ordering based on their code (which is nonsequential). For
     * ordering purposes, objects <code>other</code> which are not instanceof <code>InterfaceType</code> are treated as being "less than" these objects.
     */
    public final int compareTo(Object other) {
        if (!(other instanceof InterfaceType)) {
            return 1;
        }
        InterfaceType interfaceType = (InterfaceType) other;
        // Sort positions lie between 0 and 18, so the difference cannot overflow; SLOT_1_NMS
        // compared with ETHERNET_PORT gives 2 - 0 = 2, so the slot sorts after Ethernet.
        return this.sortOrder - interfaceType.sortOrder;
    }

    public static InterfaceType forCode(int key) {
        return (InterfaceType) fromCode(InterfaceType.class, key);
    }

    // Not all InterfaceTypes are returned here
    public static InterfaceType[] getAll() {
        // The assertion only runs with assertions enabled; the same static array is returned on
        // every call.
        assert (interfaces.length == 17);
        return interfaces;
    }

    public static InterfaceType forSlotChar(Address address) {
        int slot = address.slot;
        assert (slot > 0 && slot <= 10);

        // The slot number is offset by the character '0' (48), which yields the slot codes: slot 1
        // gives 49, that is 0x31, SLOT_1_NMS, and slot 10 gives 58, that is 0x3a, SLOT_10_NMS.
        return forCode(slot + '0');
    }

    public static boolean isAuxNms(InterfaceType interfaceType) {
        return auxInterfaces.contains(interfaceType);
    }

    public static InterfaceType forRow(int row) {
        // Maps each row back to the constant whose row field equals it; any other row, including
        // the -999 of UNKNOWN_INTERFACE, throws IllegalArgumentException.
        switch (row) {
            case 1:
                return ETHERNET_PORT;
            case 2:
                return SLOT_1_NMS;
            case 3:
                return SLOT_2_NMS;
            case 4:
                return SLOT_3_NMS;
            case 5:
                return SLOT_4_NMS;
            case 6:
                return SLOT_5_NMS;
            case 7:
                return SLOT_6_NMS;
            case 8:
                return SLOT_7_NMS;
            case 9:
                return SLOT_8_NMS;
            case 10:
                return MAINT_PORT;
            case 11:
                return SLOT_9_NMS;
            case 12:
                return SLOT_10_NMS;
            case 13:
                return NMS_VIA_AUX_1;
            case 14:
                return NMS_VIA_AUX_2;
            case 15:
                return NMS_VIA_AUX_3;
            case 16:
                return NMS_VIA_AUX_4;
            case 17:
                return NMS_VIA_AUX_5;
            case 18:
                return NMS_VIA_AUX_6;
        }
        throw new IllegalArgumentException("row number " + row + " does not exist");
    }

    public final boolean isEthernet() {
        return equals(ETHERNET_PORT);
    }
}
