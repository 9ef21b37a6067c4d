package unnamed;

/**
 * Mode code: 0 is Off (Auto), 1 is Online and 2 is Offline.
 */
public final class ConnectionMode extends EncodedType {

    public static final ConnectionMode OFF_AUTO = new ConnectionMode("Off (Auto)", 0);
    public static final ConnectionMode ONLINE = new ConnectionMode("Online", 1);
    public static final ConnectionMode OFFLINE = new ConnectionMode("Offline", 2);

    private ConnectionMode(String name, int code) {
        super(name, code);
    }

    public static ConnectionMode fromCode(int code) {
        return (ConnectionMode) fromCode(classRef == null ? (classRef = ConnectionMode.class) : classRef, code);
    }

    /**
     * Leaves out Off (Auto), so only Online and Offline can be chosen. A new array is built on
     * each call.
     */
    public static Object[] userSelectable() {
        return new Object[]{ONLINE, OFFLINE};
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

    public static Class classRef;
}
