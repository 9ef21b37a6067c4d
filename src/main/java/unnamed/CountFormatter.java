package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Formats values for display and export.
 */
public final class CountFormatter {
    private CountFormatter() {
    }

    // A count of seconds as days, hours, minutes and seconds, e.g. 93784 gives "1d 02:03:04".
    public static String format(final long seconds) {
        final long days = seconds / 86400;
        final String time = String.format("%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    // The period from start to end, each shown in its own zone.
    public static String describeRange(final ZonedDate start, final ZonedDate end) {
        final String pattern = "dd-MMM-yyyy  HH:mm:ss";
        return formatDate(start.date, pattern, start.zone, true) + " to " + formatDate(end.date, pattern, end.zone, true);
    }

    // The date is shown in the given zone, followed by the zone's short name when asked.
    public static String formatDate(final Date date, final String pattern, final TimeZone zone, final boolean showZone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone);
        final String text = format.format(date);
        return showZone ? text + " " + zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT) : text;
    }
}
