package unnamed;

import java.util.Date;
import java.util.TimeZone;

/**
 * The clear of the event log and link history: events before the clear time are hidden, unless
 * the user shows all of them for this session.
 */
public final class HelpContext extends AbstractItem {
    private ZonedDate hiddenBefore = null;
    // Set while all hidden events are shown for this session.
    public boolean eventsHidden = false;

    public HelpContext(final ViewContext context) {
        super(context);
    }

    public final void clear() {
        hiddenBefore = new ZonedDate(new Date(), TimeZone.getDefault());
        fireChanged();
    }

    public final void recover() {
        hiddenBefore = null;
        fireChanged();
    }

    public final void setShowAll(final boolean showAll) {
        if (eventsHidden != showAll) {
            eventsHidden = showAll;
            fireChanged();
        }
    }

    public final boolean isHistoryHidden() {
        return hiddenBefore != null;
    }

    public final boolean isExcluded(final ZonedDate date) {
        return hiddenBefore != null && !eventsHidden && date.date.before(hiddenBefore.date);
    }

    public final String describeHidden(final boolean showZone) {
        if (hiddenBefore == null) {
            return "";
        }
        return CountFormatter.formatDate(hiddenBefore.date, "dd-MMM-yyyy  HH:mm:ss", hiddenBefore.zone, showZone);
    }
}
