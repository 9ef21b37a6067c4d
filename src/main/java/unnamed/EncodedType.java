package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base class for named constants that are registered by their class and code.
 */
public abstract class EncodedType implements Comparable
{
	private final int ordinal;
	/**
	 * One counter is shared by every subclass, so ordinals follow global creation order, starting
	 * at 1.
	 */
	private static int nextOrdinal = 1;

	public final String name;
	public final int code;

	public EncodedType(final String name, final int code)
	{
		Preconditions.requireNotNull(name);
		this.name = name;
		this.code = code;
		// The instance is registered before any subclass constructor body runs.
		synchronized (EncodedType.class)
		{
			this.ordinal = nextOrdinal++;
		}
		// register with the static collection
		register(code, this);
	}

	/**
	 * Gets the name of this type.
	 */
	public final String getName()
	{
		return name;
	}

	/**
	 * Gets a string representation of this object.
	 */
	public String toString()
	{
		return name;
	}

	/**
	 * Orders by creation order; this object counts as greater than any
	 * object that is not an EncodedType.
	 */
	public int compareTo(final Object object)
	{
		if (object instanceof EncodedType)
		{
			final EncodedType enumeration = (EncodedType) object;
			// Negative when this instance was created earlier than the other, for example ordinal
			// 2 against ordinal 5 gives -3.
			return ordinal - enumeration.ordinal;
		}
		else
		{
			return 1;
		}
	}

	/**
	 * Looks up a registered instance by class and code.
	 */
	public static final EncodedType fromCode(final Class clazz, final int code)
	{
		final Object key = makeKey(clazz, code);
		// An unknown class and code pair throws instead of returning null.
		if (codeMap.containsKey(key))
		{
			return (EncodedType) codeMap.get(key);
		}
		else
		{
			throw new IllegalArgumentException("Unknown encoding " + code + " for class " + clazz);
		}
	}

	/**
	 * Registers an instance under its class and code.
	 */
	private static void register(final int code, final EncodedType extendedobject)
	{
		// The key uses the runtime class, so different subclasses may reuse a code. With
		// assertions on, a duplicate pair fails; with assertions off, the later instance replaces
		// the earlier one.
		final Object key = makeKey(extendedobject.getClass(), code);
		if (!assertionsDisabled && codeMap.containsKey(key))
		{
			throw new AssertionError();
		}
		else
		{
			codeMap.put(key, extendedobject);
			return;
		}
	}

	private static Object makeKey(final Class clazz, final int code)
	{
		return new ClassCodeKey(clazz, code, null);
	}

	public static Class classForName(final String classname)
	{
		try
		{
			return Class.forName(classname);
		}
		catch (final ClassNotFoundException classnotfoundexception)
		{
			// Turns the checked exception into an error and keeps it as the cause.
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}

	/**
	 * Registered instances by class and code; the types of several classes may be registered on
	 * several threads at once.
	 */
	private static final Map codeMap = new ConcurrentHashMap();

	/**
	 * Read from this class when the class is initialised.
	 */
	public static final boolean assertionsDisabled = !(EncodedType.class$SQLController == null ? (EncodedType.class$SQLController = EncodedType.class) : EncodedType.class$SQLController).desiredAssertionStatus();
	public static Class class$SQLController;

}
