package unnamed;

/**
 * Where the shown G.826 counts start: the first sample read, and whether the terminal's counters
 * restarted since (the counts then start again from that restart).
 */
public final class StatsState {
    public final StatsCounters baseline;
    public final boolean clean;

    public StatsState() {
        this(null, false);
    }

    public StatsState(StatsCounters baseline, boolean restarted) {
        this.baseline = baseline;
        this.clean = !restarted;
    }
}
