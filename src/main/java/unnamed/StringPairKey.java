/*
 * An immutable pair of non-null strings used as a key. Two pairs are equal when both strings are
 * equal, and hashCode is 29 * first's hash + second's hash.
 */
package unnamed;

/** 
 * Immutable string pair.
 */
public final class StringPairKey implements CellEditor
{
	public final String first;
	public final String second;

	public StringPairKey(final String first, final String second)
	{

		// Nulls are rejected here, so equals and hashCode need no null checks.
		if (first == null || second == null)
		{
			throw new NullPointerException();
		}

		this.first = first;
		this.second = second;
	}

	public final boolean equals(final Object object)
	{
		if (this == object)
		{
			return true;
		}

		if (!(object instanceof StringPairKey))
		{
			return false;
		}

		final StringPairKey stringpairkey = (StringPairKey) object;
		if (!second.equals(stringpairkey.second))
		{
			return false;
		}

		if (!first.equals(stringpairkey.first))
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
		h = first.hashCode();
		h = 29 * h + second.hashCode();
		return h;
	}
}
