package unnamed;

/**
 * One of the four priority queues (0 to 3) that traffic is sent on.
 */
public final class PriorityEntry {
    private static final PriorityEntry[] ENTRIES = {
        new PriorityEntry(0), new PriorityEntry(1), new PriorityEntry(2), new PriorityEntry(3)
    };

    public static final PriorityEntry DEFAULT = ENTRIES[0];

    public final int value;

    private PriorityEntry(int value) {
        this.value = value;
    }

    public static PriorityEntry fromValue(int value) {
        if (value < 0 || value >= ENTRIES.length) {
            throw new IllegalArgumentException("Priority " + value + " not supported");
        }
        return ENTRIES[value];
    }

    public String toString() {
        return "Priority " + value;
    }
}
