package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Conversions of the values the terminal sends.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** The byte held in the low 8 bits, 0 to 255. */
    public static int toUnsigned(int b) {
        return b & 0xFF;
    }

    public static long toUnsignedLong(int value) {
        return value & 0xFFFFFFFFL;
    }

    /** A big-endian unsigned number, as in a 4-byte counter. */
    public static long readUnsigned(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < bytes.length; i++) {
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

    public static long readUnsignedInt(byte[] bytes) {
        return readUnsigned(bytes);
    }

    public static String toHex(byte b) {
        return StringUtil.pad(Integer.toHexString(b & 0xFF), 2, '0', true);
    }

    /** A flag object holds 1 for true and 0 for false; any other value is rejected. */
    public static boolean toBoolean(int value) {
        if (value == 1) {
            return true;
        }
        if (value == 0) {
            return false;
        }
        throw new IllegalArgumentException("Not a flag value: " + value);
    }

    public static int fromBoolean(boolean value) {
        return value ? 1 : 0;
    }

    /** A state byte is set when it is not 0. */
    public static boolean decode(byte state) {
        return state != 0;
    }

    /** Frequencies and similar values are sent in thousandths: 14250 is 14.250. */
    public static BigDecimal fromThousandths(int value) {
        return new BigDecimal(BigInteger.valueOf(value), 3);
    }

    /** 11-byte DateAndTime: year (2), month, day, hour, min, sec, decisec, sign, UTC offset h, min. */
    public static ZonedDate parseDateTime(byte[] b) {
        if (b.length != 11) {
            throw new IllegalArgumentException("DateAndTime needs 11 bytes, not " + b.length);
        }
        int hours = b[9] & 0xFF;
        int minutes = b[10] & 0xFF;
        int offset = (hours * 60 + minutes) * 60000;
        if (b[8] == '-') {
            offset = -offset;
        } else if (b[8] != '+') {
            throw new IllegalArgumentException("Bad direction from UTC: " + b[8]);
        }
        TimeZone zone = new SimpleTimeZone(offset, "GMT" + (char) b[8]
                + StringUtil.pad(Integer.toString(hours), 2, '0', true) + ":"
                + StringUtil.pad(Integer.toString(minutes), 2, '0', true));
        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(((b[0] & 0xFF) << 8) | (b[1] & 0xFF), (b[2] & 0xFF) - 1, b[3] & 0xFF,
                b[4] & 0xFF, b[5] & 0xFF, b[6] & 0xFF);
        calendar.set(Calendar.MILLISECOND, (b[7] & 0xFF) * 100);
        return new ZonedDate(calendar.getTime(), zone);
    }

    public static ZonedDate parseTimestamp(byte[] b) {
        return parseDateTime(b);
    }
}
