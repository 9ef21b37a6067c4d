/*
 * Wraps one int as a value object whose equality and hash code depend only on that int, so two
 * instances with equal values act as the same map key.
 */
package unnamed;

public final class IntIdentifier implements CellEditor {
	public final int value;
	
	public IntIdentifier(
			int value) {
		// Negative values are rejected only when assertions are enabled for this class; otherwise
		// they are stored as given.
		if (!ASSERTIONS_DISABLED && value < 0)
			throw new AssertionError();
		this.value = value;
	}

	public final boolean equals(
			Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof IntIdentifier))
			return false;
		IntIdentifier other = (IntIdentifier) obj;
		if (value != other.value)
			return false;
		else
			return true;
	}

	public final int hashCode() {
		return value;
	}

	public static final boolean ASSERTIONS_DISABLED;
	public static Class classRef;

	private static Class classForName(
			String className) {
		try {
			Class ret = Class.forName(className);
			return ret;
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}


	static {
		ASSERTIONS_DISABLED = !(
				classRef != null ?
						classRef : (classRef = IntIdentifier.class)).
				desiredAssertionStatus( );
	}
	
}
