package unnamed;

/**
 * Two-valued availability code: 0 is not available and 1 is available.
 */
public final class Dr extends EncodedType {

    public static final Dr NOT_AVAILABLE = new Dr("Protection Not Available", 0);
    public static final Dr AVAILABLE = new Dr("Protection Available", 1);

    private Dr(String name, int code) {
        super(name, code);
    }

    /**
     * Looks the code up through EncodedType by this class, which is resolved by name once and
     * cached in statusClass.
     */
    public static Dr fromCode(int code) {
        return (Dr) fromCode(statusClass == null ? (statusClass = classForName("Dr")) : statusClass, code);
    }

    private static Class classForName(String className) {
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
