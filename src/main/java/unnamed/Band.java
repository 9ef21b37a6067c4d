/*
 * Defines two transmit band constants, each a label with an integer code, and maps a boolean flag
 * or a code back to a band.
 */
package unnamed;

public final class Band extends EncodedType {
	public static final Band HIGH = new Band("Tx High", 1);
	public static final Band LOW = new Band("Tx Low", 2);

	private Band(final String s, final int i) {
		super(s, i);
	}

	@Override
	public final int compareTo(final Object o) {
		return (!(o instanceof Band)) ? 1 : super.compareTo(o);
	}

	/**
	 * Caches Band.class in classRef on first use and lets the superclass resolve the code for that
	 * class.
	 */
	public static Band fromCode(int n) {
		return (Band)fromCode((classRef == null) ? (classRef = Band.class) : classRef, n);
	}

	public static Band fromFlag(final boolean flag) {
		return flag ? HIGH : LOW;
	}
	
	public static Class classRef;
	
	private static Class loadClass(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }
	
}
