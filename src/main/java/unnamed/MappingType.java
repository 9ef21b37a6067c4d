package unnamed;

/*
 * MappingType - type of supported mapping formats
 */

public final class MappingType {

	/**
	 * Only codes 0x01 and 0x02 exist. fromCode throws IllegalArgumentException, with no message,
	 * for any other code.
	 */
	public static final MappingType BIT_ASYNCHRONOUS = new MappingType ("Bit Asynchronous", 0x01);
	public static final MappingType TRANSPARENT = new MappingType ("Transparent Virtual Tributaries", 0x02);
	public static final MappingType DEFAULT = TRANSPARENT;

	public String name;
	public int code;

	/**
	 * Construct a mapping type based on a name and code.
	 */
	private MappingType(String name, int code) {
		// These checks run only when assertions are enabled.
		assert(name != null);
		assert(code >= 0);

		this.name = name;
		this.code = code;
	}

	/**
	 * Return a printable representation of the object.
	 */
	public final String toString() {
		return name;
	}

	/**
	 * Return the mapping type corresponding to the byte code
	 * passed by parameter if any.
	 * If the passed byte does not match any mapping type (0x01 or 0x02),
	 * an IllegalArgumentException is thrown.
	 */
	public static MappingType fromCode(int code) {
		switch (code) {
			case 0x01: return BIT_ASYNCHRONOUS;
			case 0x02: return TRANSPARENT;
			default: throw new IllegalArgumentException();
		}
	}
}
