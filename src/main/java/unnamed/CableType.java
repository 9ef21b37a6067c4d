/*
 * Defines cable types as EncodedType constants that pair a display name with a numeric code;
 * fromCode looks a constant up by its code through the base class.
 */
package unnamed;


public final class CableType extends EncodedType
{
	// Constructed for registration only; not referenced directly
	private static final CableType UNKNOWN = new CableType("Unknown", 0);

	public static final CableType ELECTRICAL = new CableType("Electrical", 1);

	/**
	 * Codes 1, 2 and 3 all share the name "Electrical", so compare these constants by code or
	 * identity, not by name.
	 */
	public static final CableType ELECTRICAL_2 = new CableType("Electrical", 2);

	// Constructed for registration only; not referenced directly
	private static final CableType ELECTRICAL_3 = new CableType("Electrical", 3);

	public static final CableType OPTICAL_LX = new CableType("Optical-LX", 4);
	public static final CableType OPTICAL_LH = new CableType("Optical-LH", 5);

	private CableType(final String name_, final int code_)
	{
		super(name_, code_);
	}

	public static CableType fromCode(final int code)
	{
		return (CableType) fromCode(CableType.class, code);
	}
}
