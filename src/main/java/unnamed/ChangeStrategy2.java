package unnamed;

import java.util.Arrays;

/**
 * Key of an AlarmLog entry: its id, its code and its time to the second with the zone's offset.
 */
public final class ChangeStrategy2 {
    private final int[] fields;

    // The log passes itself; keys are only compared within one log.
    public ChangeStrategy2(final AlarmLog log, final int id, final int code, final int year, final int month,
            final int day, final int hour, final int minute, final int second, final int offset) {
        this.fields = new int[] { id, code, year, month, day, hour, minute, second, offset };
    }

    public final boolean equals(final Object other) {
        return other instanceof ChangeStrategy2 && Arrays.equals(fields, ((ChangeStrategy2) other).fields);
    }

    public final int hashCode() {
        return Arrays.hashCode(fields);
    }
}
