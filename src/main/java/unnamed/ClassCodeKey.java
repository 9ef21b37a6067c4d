/*
 * A value key made of a class and an int code. Two keys are equal only when both the code and the
 * class are equal, and hashCode (29 * code + the class's hash) agrees with equals.
 */
package unnamed;

/**
 * Key for the EncodedType registry, made of a class and a code.
 */
public final class ClassCodeKey
{
	private ClassCodeKey(final Class clazz, final int code)
	{
		Preconditions.requireNotNull(clazz);
		this.code = code;
		this.clazz = clazz;
	}

	public final boolean equals(final Object object)
	{
		if (this == object)
		{
			return true;
		}

		if (!(object instanceof ClassCodeKey))
		{
			return false;
		}

		final ClassCodeKey key = (ClassCodeKey) object;
		if (code != key.code)
		{
			return false;
		}
		if (!clazz.equals(key.clazz))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public final int hashCode()
	{
		int h;
		h = code;
		h = 29 * h + clazz.hashCode();
		return h;
	}

	private final Class clazz;
	private final int code;
	/**
	 * The marker argument is ignored; a null class is still passed to
	 * Preconditions.requireNotNull.
	 */
	public ClassCodeKey(final Class class1, final int i, final EncodedTypeMarker EncodedTypeMarker) {
		this(class1, i);
	}


}
