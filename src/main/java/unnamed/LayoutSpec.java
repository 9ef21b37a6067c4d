package unnamed;

/**
 * The slots of a priority table and the priority each slot has by default.
 */
public final class LayoutSpec {
    // The 64 DiffServ code points of the IP priority map, packed four to a byte.
    public static final LayoutSpec DEFAULT_LAYOUT = new LayoutSpec(64);

    public final int slotCount;
    public final PriorityEntry[] defaultSlots;

    private LayoutSpec(int slotCount) {
        this.slotCount = slotCount;
        defaultSlots = new PriorityEntry[slotCount];
        for (int i = 0; i < slotCount; i++) {
            defaultSlots[i] = PriorityEntry.DEFAULT;
        }
    }
}
