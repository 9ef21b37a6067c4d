package unnamed;

/**
 * Fixed set of coded entries, both decoders resolving to this class.
 */
public final class SignalType extends EncodedType
{
    public static final MibDecoder tributaryType;
    public static final MibDecoder backplaneType;
    public static final SignalType UNKNOWN;
    public static final SignalType MANAGEMENT;
    public static final SignalType AUXILIARY;
    public static final SignalType E1;
    public static final SignalType E3;
    public static final SignalType DS1;
    public static final SignalType DS3;
    public static final SignalType STM1;
    public static final SignalType STM1_OC3;
    public static final SignalType STM1_OC3_ALT;
    public static Class cachedClass;

    static {
        tributaryType = new MibDecoder("tributary type", (SignalType.cachedClass == null) ? (SignalType.cachedClass = SignalType.class) : SignalType.cachedClass);
        backplaneType = new MibDecoder("backplane type", (SignalType.cachedClass == null) ? (SignalType.cachedClass = SignalType.class) : SignalType.cachedClass);
        // UNKNOWN and MANAGEMENT (the NCC's NMS ports) use codes outside the 0 to 9 range used by the rest.
        UNKNOWN = new SignalType("Unknown", -99);
        MANAGEMENT = new SignalType("Management", -98);
        AUXILIARY = new SignalType("Auxiliary", 0);
        E1 = new SignalType("E1", 1);
        E3 = new SignalType("E3", 2);
        DS1 = new SignalType("DS1", 3);
        DS3 = new SignalType("DS3", 4);
        // Created but kept in no field here.
        new SignalType("STM0", 5);
        STM1 = new SignalType("STM1", 6);
        new SignalType("STS1", 7);
        // Codes 8 and 9 share one label, so only the code tells them apart.
        STM1_OC3 = new SignalType("STM1/OC3", 8);
        STM1_OC3_ALT = new SignalType("STM1/OC3", 9);
    }

    private SignalType(final String label, final int code) {
        super(label, code);
    }

    public static SignalType fromCode(final int code) {
        // Code 0 is the auxiliary type.
        if (code == 0) {
            return SignalType.AUXILIARY;
        }
        return (SignalType) fromCode((SignalType.cachedClass == null) ? (SignalType.cachedClass = SignalType.class) : SignalType.cachedClass, code);
    }

    public final boolean supportsType(final TelecomRate type) {
        // UNKNOWN supports nothing and AUXILIARY supports every rate, even rates that would
        // otherwise throw below.
        if (this == SignalType.UNKNOWN) {
            return false;
        }
        if (this == SignalType.AUXILIARY) {
            return true;
        }
        if (type == TelecomRate.DS1) {
            if (this == SignalType.DS1) {
                return true;
            }
            return false;
        }
        else if (type == TelecomRate.DS3) {
            if (this == SignalType.DS3) {
                return true;
            }
            return false;
        }
        else if (type == TelecomRate.E1) {
            if (this == SignalType.E1) {
                return true;
            }
            return false;
        }
        else if (type == TelecomRate.E3) {
            if (this == SignalType.E3) {
                return true;
            }
            return false;
        }
        else {
            // The STM1_OC3 rate accepts codes 6, 8 and 9. Any rate not listed throws.
            if (type == TelecomRate.STM1_OC3) {
                if (this == SignalType.STM1 || this == SignalType.STM1_OC3 || this == SignalType.STM1_OC3_ALT) {
                    return true;
                }
                return false;
            }
            throw new IllegalArgumentException("Unknown type " + type);
        }
    }

    // Resolves a class by name, rethrowing any failure unchecked.
    public static Class classForName(final String name) {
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
