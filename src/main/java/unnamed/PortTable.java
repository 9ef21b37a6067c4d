package unnamed;

/**
 * The counters read for one port in one poll.
 */
public final class PortTable {
    private final PortRow[] rows;

    public PortTable(PortRow[] rows) {
        Preconditions.requireNotNull(rows);
        this.rows = rows;
    }

    /**
     * The sum of the counters that count towards the role, at the time of the reading; null when
     * no counter of the port does.
     */
    public PortSample forRole(PortRole role) {
        boolean found = false;
        long time = 0L;
        double sum = 0.0D;
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].counter.hasRole(role)) {
                found = true;
                time = rows[i].time;
                sum += rows[i].value;
            }
        }
        return found ? new PortSample(time, sum) : null;
    }
}
