/*
 * Defines the two diagnostic control states, ON and OFF, each with a display name and an int
 * duration value, and maps a duration number back to its state.
 */
package unnamed;

public final class DiagnosticControlState
{

	public final String toString()
	{
		return (new StringBuffer()).append("DiagnosticControlState[").append(name).append("]").toString();
	}

	/**
	 * Only -1 maps to ON and 0 maps to OFF. Any other duration, for example 5, throws
	 * InvalidDurationException with that value in the message.
	 */
	public static DiagnosticControlState fromDuration(int duration)
	throws InvalidDurationException
	{
		final DiagnosticControlState result;
		switch(duration)
		{
		case -1: 
			result = ON;
			break;
		case 0: 
			result = OFF;
			break;
		default:
			throw new InvalidDurationException((new StringBuffer()).append("Duration '").append(duration).append("' not supported").toString());
		}
		return result;
	}

	public final String name;
	public final int value;
	public static final DiagnosticControlState ON = new DiagnosticControlState("On", -1);
	public static final DiagnosticControlState OFF = new DiagnosticControlState("Off", 0);
	public static Class cachedClass;
	/**
	 * True when assertions are disabled for this class, so the constructor's null-name check runs
	 * only with assertions enabled.
	 */
	public static final boolean assertionsDisabled = !(cachedClass != null ? cachedClass : (cachedClass = DiagnosticControlState.class)).desiredAssertionStatus();

	private static Class loadClass(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
		}
	}




	private DiagnosticControlState(String name, int value)
	{
		
		if(!assertionsDisabled && name == null)
			throw new AssertionError();
		else
			this.name = name;
		
		this.value = value;
	}
}
