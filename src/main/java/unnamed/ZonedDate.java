package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * A tuple of a Date and its associated TimeZone.
 */
public final class ZonedDate implements Cloneable {

    public ZonedDate(Date date, TimeZone zone) {
        // equals, hashCode and toCalendar dereference both fields without further checks.
        if (date == null || zone == null)
            throw new NullPointerException();
        // The Date is stored as given, not copied, so later changes by the caller show through
        // here.
        this.date = date;
        this.zone = zone;
    }

    /**
     * Convenience method that returns a GregorianCalendar representation of
     * this ZonedDate.
     * @return A GregorianCalendar for this date/time zone.
     */
    public Calendar toCalendar() {
        Calendar calendar = new GregorianCalendar(zone);
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Determines if two ZonedDate objects are equal by comparing the string
     * form of the underlying dates and the zone objects.
     * @param other The object for comparison
     * @return true if the objects are equal, false otherwise.
     */
    public boolean equals(Object other) {
        if (this == other) return true;

        else if (!(other instanceof ZonedDate))
            return false;

        ZonedDate pair = (ZonedDate) other;

        // Date.toString has second precision and uses the default zone, so dates that differ only
        // in milliseconds are equal here.
        if (!(date.toString().equals(pair.date.toString())))
            return false;

        if (!zone.equals(pair.zone))
            return false;

        return true;
    }

    /**
     * Computes a hash code for this object.
     * @return A hash code combining the date and the zone
     */
    public int hashCode() {
        int hashCode = 29 * date.toString().hashCode() + zone.hashCode();
        return hashCode;
    }

    public Object clone() {
        try {
            ZonedDate clone = (ZonedDate) super.clone();
            // Copying both keeps the clone's mutable Date and TimeZone from being shared with the
            // original.
            clone.date = (Date) date.clone();
            clone.zone = (TimeZone) zone.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Unreachable: the class implements Cloneable, so super.clone does not throw.
            return null;
        }
    }

    public Date date;

    public TimeZone zone;
}
