/*
 * Fixed set of three alarm I/O modes, each pairing a display label with an integer code and a Byte
 * holding the same code. The private constructor keeps the set closed, and fromValue maps a code
 * of 0, 1 or 2 back to its shared constant.
 */
package unnamed;

public final class AlarmIoType {
    public final String label;
    public final int value;
    public final Byte byteValue;
    public static final AlarmIoType DISABLED = new AlarmIoType("Disabled", 0);
    public static final AlarmIoType DIGITAL_INPUT = new AlarmIoType("Digital Input", 1);
    public static final AlarmIoType RELAY_OUTPUT = new AlarmIoType("Relay Output", 2);

    private AlarmIoType(String label, int value) {
        assert label != null;
        this.label = label;
        this.value = value;
        this.byteValue = new Byte(String.valueOf(this.value));
    }

    public final String toString() {
        return label;
    }

    public static AlarmIoType fromValue(int value) {
        switch (value) {
            case 0:
                return DISABLED;
            case 1:
                return DIGITAL_INPUT;
            case 2:
                return RELAY_OUTPUT;
            default:
                // Any other code, such as 3 or -1, is rejected rather than mapped to a default.
                throw new IllegalArgumentException("'AlarmIoType '" + value + "' not supported");
        }
    }
}
