package unnamed;

import java.util.TimeZone;

// The time zone in which a date/time value is shown and set.
public interface ZoneSource {
    TimeZone getTimeZone();
}
