package unnamed;

/**
 * Two-valued availability code: 0 is not available and 1 is available.
 */
public final class ProtectionAvailability extends EncodedType {

    public static final ProtectionAvailability NOT_AVAILABLE = new ProtectionAvailability("Protection Not Available", 0);
    public static final ProtectionAvailability AVAILABLE = new ProtectionAvailability("Protection Available", 1);

    private ProtectionAvailability(String name, int code) {
        super(name, code);
    }

    /**
     * Looks the code up through EncodedType by this class, which is cached once in
     * statusClass.
     */
    public static ProtectionAvailability fromCode(int code) {
        return (ProtectionAvailability) fromCode(statusClass == null ? (statusClass = ProtectionAvailability.class) : statusClass, code);
    }

    public static Class classForName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
        return clazz;
    }

    public static Class statusClass;
}
