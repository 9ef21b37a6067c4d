package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The terminal's 11-byte DateAndTime: year (2 bytes), month, day, hour, minute, second, tenths,
 * '+' or '-', and the hours and minutes from UTC.
 */
public final class DateTimeCodec {
    private DateTimeCodec() {
    }

    public static ZonedDate decode(byte[] value) {
        return ByteUtil.parseDateTime(value);
    }

    public static byte[] encode(ZonedDate time) {
        Calendar calendar = new GregorianCalendar(time.zone);
        calendar.setTime(time.date);
        int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 60000;
        int year = calendar.get(Calendar.YEAR);
        return new byte[] { (byte) (year >> 8), (byte) year, (byte) (calendar.get(Calendar.MONTH) + 1),
                (byte) calendar.get(Calendar.DAY_OF_MONTH), (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE), (byte) calendar.get(Calendar.SECOND),
                (byte) (calendar.get(Calendar.MILLISECOND) / 100), (byte) (offset < 0 ? '-' : '+'),
                (byte) (Math.abs(offset) / 60), (byte) (Math.abs(offset) % 60) };
    }
}
