package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

/**
 * The terminal's clock, hrSystemDate (381), as last read, shown in the terminal's own time zone.
 */
public final class TerminalClock implements ClockSource, ZoneSource {
    public final DateTimeValue value = new DateTimeValue("hrSystemDate", 381, new Capability(0), this);
    private final List listeners = new ArrayList();
    private TimeZone zone = TimeZone.getTimeZone("GMT");

    public ZonedDate readTime() {
        return value.getDateTime();
    }

    public synchronized TimeZone getTimeZone() {
        return zone;
    }

    public synchronized void addClockListener(ClockListener listener) {
        listeners.add(listener);
    }

    // Takes the clock as the terminal sent it, in the zone it sent.
    public void read(OctetStringValue time) throws DecodeException {
        try {
            synchronized (this) {
                zone = DateTimeCodec.decode(time.octets).zone;
            }
        } catch (IllegalArgumentException e) {
            // The value decodes to its default, which DateTimeValue reports.
        }
        value.decode(time);
        List heard;
        synchronized (this) {
            heard = new ArrayList(listeners);
        }
        for (Iterator it = heard.iterator(); it.hasNext();) {
            ((ClockListener) it.next()).onRefresh();
        }
    }
}
