package unnamed;

/*
 * VirtualContainerType - flags whether VC-3 or VC-4
 */

public final class VirtualContainerType {

	/**
	 * Only codes 0x01 and 0x02 exist. fromCode throws IllegalArgumentException for any other code.
	 */
	public static final VirtualContainerType VC4 = new VirtualContainerType ("VC4", 0x01);
	public static final VirtualContainerType VC3 = new VirtualContainerType ("VC3", 0x02);

	public String name;
	public int code;

	/**
	 * Construct a container type based on a name and code.
	 */
	private VirtualContainerType(String name, int code) {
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
	 * Return the container type corresponding to the byte code
	 * passed by parameter if any.
	 * If other value than 1 or 2 is passed, an IllegalArgumentException is thrown.
	 */
	public static VirtualContainerType fromCode(int code) {
		switch (code) {

			case 0x01:return VC4;
			case 0x02:return VC3;

			default: throw new IllegalArgumentException();
		}
	}
}
