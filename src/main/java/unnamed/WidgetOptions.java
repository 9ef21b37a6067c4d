package unnamed;

// Which timed control a widget is: the unit's primary or secondary diagnostic, a ring lock, or a circuit's state.
public final class WidgetOptions {
    public static final int DEFAULT = 0;
    public static final int PRIMARY = 1;
    public static final int SECONDARY = 2;
    public static final int EAST_LOCK = 3;
    public static final int WEST_LOCK = 4;
    public static final int ALLOCATED = 5;
    public static final int UNALLOCATED = 6;
    public static final int PENDING = 7;

    public final int kind;

    public WidgetOptions(int kind) {
        if (kind < DEFAULT || kind > PENDING) {
            throw new IllegalArgumentException("Unknown control " + kind);
        }
        this.kind = kind;
    }

    public boolean equals(Object other) {
        return other instanceof WidgetOptions && ((WidgetOptions) other).kind == kind;
    }

    public int hashCode() {
        return kind;
    }
}
