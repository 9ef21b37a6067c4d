package unnamed;

import java.util.Date;

/**
 * Date filter: events from the start of the range up to (not including) its end.
 */
public final class DateFilter extends AbstractNamedSource {
    private Date start;
    private Date end;

    public DateFilter(final String name) {
        super(name);
    }

    public final synchronized void setRange(final Date start, final Date end) {
        Preconditions.requireNotNull(start, end);
        this.start = start;
        this.end = end;
    }

    // With no range set, nothing matches.
    public final synchronized boolean matches(final BrowserEvent e) {
        Date when = e.dateTime.date;
        return start != null && !when.before(start) && when.before(end);
    }
}
