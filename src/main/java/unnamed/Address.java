package unnamed;

/**
 * A module position of a terminal: the main unit, an indoor slot or an outdoor slot. The natural
 * order is MAIN, then the indoor slots, then the outdoor slots, each by number.
 */
public enum Address implements Slot {
    MAIN(0, 0),
    IDU_SLOT_1(1, 1),
    IDU_SLOT_2(2, 2),
    IDU_SLOT_3(3, 3),
    IDU_SLOT_4(4, 4),
    IDU_SLOT_5(5, 5),
    IDU_SLOT_6(6, 6),
    ODU_SLOT_1(1, 1),
    ODU_SLOT_2(2, 2),
    ODU_SLOT_3(3, 3),
    ODU_SLOT_4(4, 4),
    ODU_SLOT_5(5, 5),
    ODU_SLOT_6(6, 6),
    ODU_SLOT_7(7, 7),
    ODU_SLOT_8(8, 8),
    ODU_SLOT_9(9, 9),
    ODU_SLOT_10(10, 10),
    ODU_SLOT_11(11, 11);

    /** Slot number; 0 for the main unit. */
    public final int slot;
    /** Context id of the module in requests to the terminal. */
    public final int id;

    private Address(final int slot, final int id) {
        this.slot = slot;
        this.id = id;
    }

    public SlotId getSlotId() {
        return SlotId.of(slot);
    }
}
