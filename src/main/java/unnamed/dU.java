package unnamed;

/**
 * Fixed set of coded entries, both decoders resolving to this class.
 */
public final class dU extends EncodedType
{
    public static final MibDecoder tributaryType;
    public static final MibDecoder backplaneType;
    public static final dU UNKNOWN;
    public static final dU AUXILIARY;
    public static final dU E1;
    public static final dU E3;
    public static final dU DS1;
    public static final dU DS3;
    public static final dU STM1;
    public static final dU STM1_OC3;
    public static final dU STM1_OC3_ALT;
    public static Class cachedClass;

    static {
        tributaryType = new MibDecoder("tributary type", (dU.cachedClass == null) ? (dU.cachedClass = classForName("dU")) : dU.cachedClass);
        backplaneType = new MibDecoder("backplane type", (dU.cachedClass == null) ? (dU.cachedClass = classForName("dU")) : dU.cachedClass);
        // UNKNOWN uses code -99, outside the 0 to 9 range used by the rest.
        UNKNOWN = new dU("Unknown", -99);
        AUXILIARY = new dU("Auxiliary", 0);
        E1 = new dU("E1", 1);
        E3 = new dU("E3", 2);
        DS1 = new dU("DS1", 3);
        DS3 = new dU("DS3", 4);
        // Created but kept in no field here.
        new dU("STM0", 5);
        STM1 = new dU("STM1", 6);
        new dU("STS1", 7);
        // Codes 8 and 9 share one label, so only the code tells them apart.
        STM1_OC3 = new dU("STM1/OC3", 8);
        STM1_OC3_ALT = new dU("STM1/OC3", 9);
    }

    private dU(final String label, final int code) {
        super(label, code);
    }

    public static dU fromCode(final int code) {
        // Code 0 is rejected here before any lookup.
        if (code == 0) {
            throw new IllegalArgumentException("CapacitySetting '" + code + "' not supported");
        }
        return (dU) fromCode((dU.cachedClass == null) ? (dU.cachedClass = classForName("dU")) : dU.cachedClass, code);
    }

    public final boolean supportsType(final TelecomRate type) {
        // UNKNOWN supports nothing and AUXILIARY supports every rate, even rates that would
        // otherwise throw below.
        if (this == dU.UNKNOWN) {
            return false;
        }
        if (this == dU.AUXILIARY) {
            return true;
        }
        if (type == TelecomRate.DS1) {
            if (this == dU.DS1) {
                return true;
            }
            return false;
        }
        else if (type == TelecomRate.DS3) {
            if (this == dU.DS3) {
                return true;
            }
            return false;
        }
        else if (type == TelecomRate.E1) {
            if (this == dU.E1) {
                return true;
            }
            return false;
        }
        else if (type == TelecomRate.E3) {
            if (this == dU.E3) {
                return true;
            }
            return false;
        }
        else {
            // The STM1_OC3 rate accepts codes 6 and 9. Any rate not listed throws.
            if (type == TelecomRate.STM1_OC3) {
                if (this == dU.STM1 || this == dU.STM1_OC3_ALT) {
                    return true;
                }
                return false;
            }
            throw new IllegalArgumentException("Unknown type " + type);
        }
    }

    // Resolves a class by name, rethrowing any failure unchecked.
    private static Class classForName(final String name) {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
