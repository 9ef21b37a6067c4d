package unnamed;

// The clock source a terminal is set to follow, and whether following it is enabled.
public final class ClockSelection {
    public static final ClockSelection NONE = new ClockSelection(NpcClockSource.NONE, false);

    public final NpcClockSource source;
    public final boolean enabled;

    public ClockSelection(NpcClockSource source, boolean enabled) {
        Preconditions.requireNotNull(source);
        this.source = source;
        this.enabled = enabled;
    }

    public boolean equals(Object o) {
        if (!(o instanceof ClockSelection)) {
            return false;
        }
        ClockSelection other = (ClockSelection) o;
        return source == other.source && enabled == other.enabled;
    }

    public int hashCode() {
        return source.hashCode() * 2 + (enabled ? 1 : 0);
    }
}
