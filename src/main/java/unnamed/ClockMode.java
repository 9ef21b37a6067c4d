/*
 * Fixed set of two clock modes, each a shared instance holding a display text and a numeric code;
 * fromCode turns a code back into its instance, and since the constructor is private these two are
 * the only instances, so they can be compared with ==.
 */
package unnamed;

public final class ClockMode {
	public static final ClockMode RECOVERED_CLOCK = new ClockMode(
			"Recovered Clock Mode", 1);
	public static final ClockMode INTERNAL_REFERENCE = new ClockMode(
			"Internal Reference Mode", 2);
	public String description;
	public int code;

	private ClockMode(
			String description, int code) {
		if (!ASSERTIONS_DISABLED && description == null)
			throw new AssertionError();
		if (!ASSERTIONS_DISABLED && code < 0)
			throw new AssertionError();
		this.description = description;
		this.code = code;
	}

	public final String toString() {
		return description;
	}

	/**
	 * Codes 1 and 2 map to the two constants; any other value, zero and negatives included, throws
	 * IllegalArgumentException, so null is never returned.
	 */
	public static ClockMode fromCode(
			int code) {
		ClockMode result = null;
		switch (code) {
		case 1:
			result = RECOVERED_CLOCK;
			break;

		case 2:
			result = INTERNAL_REFERENCE;
			break;

		default:
			throw new IllegalArgumentException();
		}
		return result;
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
						classRef : (classRef = ClockMode.class)).
				desiredAssertionStatus( );
	}

}
