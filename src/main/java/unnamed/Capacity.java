/*
 * Defines a fixed set of Capacity values, each pairing a display name and a unique integer code
 * with a signal type and a count of that signal. All values are built once, when the class is
 * initialised, and passed through the EncodedType constructor. Three of them are also kept in
 * constants. Callers turn a code back into a value through fromCode.
 */
package unnamed;

public final class Capacity extends EncodedType {

    /**
     * Static initialisers run in the order they appear, so UNKNOWN, with code 0x00, count 0 and
     * SignalType.UNKNOWN, exists before the static block below runs.
     */
    public static final Capacity UNKNOWN = new Capacity("Unknown",
            SignalType.UNKNOWN, 0, 0x00);

    /**
     * These are blank finals, so the static block must assign each of them exactly once, or the
     * class will not compile.
     */
    public static final Capacity SIXTEEN_E1;
    public static final Capacity FOUR_E1;
    public static final Capacity ONE_OC192;

    /**
     * signalType is never null, because the constructor checks it, and count is the number of
     * signals of that type.
     */
    public final SignalType signalType;
    public final int count;

    // Capacities without a constant are found through fromCode
    static {
        // The codes run from 0x01 to 0x2F with no gaps or repeats, and 0x00 is taken by UNKNOWN.
        // The Ethernet entries and 1xOC192 use SignalType.UNKNOWN with a count of 0.
        new Capacity("8xE1", SignalType.E1, 8, 0x01);
        SIXTEEN_E1 = new Capacity("16xE1", SignalType.E1, 16, 0x02);
        new Capacity("32xE1", SignalType.E1, 32, 0x03);
        new Capacity("4xDS1", SignalType.DS1, 4, 0x04);
        new Capacity("8xDS1", SignalType.DS1, 8, 0x05);
        new Capacity("12xDS1", SignalType.DS1, 12, 0x06);
        new Capacity("28xDS1", SignalType.DS1, 28, 0x07);
        new Capacity("1xE3", SignalType.E3, 1, 0x08);
        new Capacity("2xE3", SignalType.E3, 2, 0x09);
        new Capacity("3xE3", SignalType.E3, 3, 0x0A);
        new Capacity("4xE3", SignalType.E3, 4, 0x0B);
        new Capacity("5xE3", SignalType.E3, 5, 0x0C);
        new Capacity("6xE3", SignalType.E3, 6, 0x0D);
        new Capacity("7xE3", SignalType.E3, 7, 0x0E);
        new Capacity("8xE3", SignalType.E3, 8, 0x0F);
        new Capacity("1xDS3", SignalType.DS3, 1, 0x10);
        new Capacity("2xDS3", SignalType.DS3, 2, 0x11);
        new Capacity("3xDS3", SignalType.DS3, 3, 0x12);
        new Capacity("4xDS3", SignalType.DS3, 4, 0x13);
        new Capacity("5xDS3", SignalType.DS3, 5, 0x14);
        new Capacity("6xDS3", SignalType.DS3, 6, 0x15);
        new Capacity("1xSTM1", SignalType.STM1, 1, 0x16);
        new Capacity("2xSTM1", SignalType.STM1, 2, 0x17);
        new Capacity("10BaseT", SignalType.UNKNOWN, 0, 0x18);
        new Capacity("100BaseT", SignalType.UNKNOWN, 0, 0x19);
        new Capacity("1GigEth", SignalType.UNKNOWN, 0, 0x1A);
        new Capacity("14xDS1", SignalType.DS1, 14, 0x1B);
        new Capacity("16xDS1", SignalType.DS1, 16, 0x1C);
        new Capacity("1xOC3", SignalType.STM1_OC3, 1, 0x1D);
        new Capacity("2xOC3", SignalType.STM1_OC3, 2, 0x1E);
        FOUR_E1 = new Capacity("4xE1", SignalType.E1, 4, 0x1F);
        new Capacity("48xE1", SignalType.E1, 48, 0x20);
        new Capacity("64xE1", SignalType.E1, 64, 0x21);
        new Capacity("56xDS1", SignalType.DS1, 56, 0x22);
        new Capacity("84xDS1", SignalType.DS1, 84, 0x23);
        new Capacity("75xE1", SignalType.E1, 75, 0x24);
        ONE_OC192 = new Capacity("1xOC192", SignalType.UNKNOWN, 0, 0x25);
        new Capacity("5xE1", SignalType.E1, 5, 0x26);
        new Capacity("10xE1", SignalType.E1, 10, 0x27);
        new Capacity("20xE1", SignalType.E1, 20, 0x28);
        new Capacity("40xE1", SignalType.E1, 40, 0x29);
        new Capacity("52xE1", SignalType.E1, 52, 0x2A);
        new Capacity("32xDS1", SignalType.DS1, 32, 0x2B);
        new Capacity("70xDS1", SignalType.DS1, 70, 0x2C);
        new Capacity("100xDS1", SignalType.DS1, 100, 0x2D);
        new Capacity("106xE1", SignalType.E1, 106, 0x2E);
        new Capacity("127xDS1", SignalType.DS1, 127, 0x2F);
    }
    
    /**
     * The constructor is private, so the values built in this class are the only instances.
     */
    private Capacity(String name, SignalType s, int n, int code) {
        super(name, code);
        Preconditions.requireNotNull(s);
        signalType = s;
        count = n;
    }
    
    /**
     * Casts whatever EncodedType finds for this class and code. That result must be a Capacity, or
     * the cast throws ClassCastException.
     */
    public static Capacity fromCode(int code) {
        return (Capacity) fromCode(Capacity.class, code);
    }

}
