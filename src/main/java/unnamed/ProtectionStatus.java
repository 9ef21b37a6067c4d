package unnamed;

/**
 * Two-valued availability code: 0 is not available and 1 is available.
 */
public final class ProtectionStatus extends EncodedType {

    public static final ProtectionStatus NOT_AVAILABLE = new ProtectionStatus("Protection Not Available", 0);
    public static final ProtectionStatus AVAILABLE = new ProtectionStatus("Protection Available", 1);

    private ProtectionStatus(String name, int code) {
        super(name, code);
    }

    /**
     * Looks the code up through EncodedType by this class, which is cached once in
     * statusClass.
     */
    public static ProtectionStatus fromCode(int code) {
        return (ProtectionStatus) fromCode(statusClass == null ? (statusClass = ProtectionStatus.class) : statusClass, code);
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
