package unnamed;

/**
 * Mode code: 0 is Off (Auto), 1 is Online and 2 is Offline.
 */
public final class ED extends EncodedType {

    public static final ED OFF_AUTO = new ED("Off (Auto)", 0);
    public static final ED ONLINE = new ED("Online", 1);
    public static final ED OFFLINE = new ED("Offline", 2);

    private ED(String name, int code) {
        super(name, code);
    }

    public static ED fromCode(int code) {
        return (ED) fromCode(classRef == null ? (classRef = classForName("ED")) : classRef, code);
    }

    /**
     * Leaves out Off (Auto), so only Online and Offline can be chosen. A new array is built on
     * each call.
     */
    public static Object[] userSelectable() {
        return new Object[]{ONLINE, OFFLINE};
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

    public static Class classRef;
}
