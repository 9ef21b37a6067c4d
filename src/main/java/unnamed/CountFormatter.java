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

    // The date is shown in the given zone, followed by the zone's short name when asked.
    public static String formatDate(final Date date, final String pattern, final TimeZone zone, final boolean showZone) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(zone);
        final String text = format.format(date);
        return showZone ? text + " " + zone.getDisplayName(zone.inDaylightTime(date), TimeZone.SHORT) : text;
    }
}
