package unnamed;

import java.util.TimeZone;

// A time zone as offered for choice: its id and its offset from GMT, such as "(GMT+5:30)".
public final class ZoneInfo {
    public final String id;
    public final String name;

    public ZoneInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public TimeZone getTimeZone() {
        return TimeZone.getTimeZone(id);
    }

    public boolean equals(Object o) {
        return o instanceof ZoneInfo && ((ZoneInfo) o).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return name + " " + id;
    }
}
