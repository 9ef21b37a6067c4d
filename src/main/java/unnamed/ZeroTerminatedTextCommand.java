/*
 * Requests octet-string field 618 and refills the SignalTypeList with one SignalType per byte,
 * stopping at the first zero byte.
 */
package unnamed;

public final class ZeroTerminatedTextCommand
	extends ActionCommand
{
	private SignalTypeList target = null;
	
	
	public ZeroTerminatedTextCommand(final String commandName, final Bus bus, final CommandKey commandKey,
		final SignalTypeList target_)
	{
		super(commandName, bus, commandKey);
		
		if (target_ == null)
			throw new NullPointerException();
		
		target = target_;
	}

	public void reset(final Transaction transaction)
	{
		transaction.add(new OctetStringValue(readTarget(), 618, 0));
	}
	
	
	public void apply(final Object[] setting)
	{
		boolean terminatorFound = false;
		
		// Clearing first makes the list reflect only the latest reply. A leading zero byte leaves
		// it empty, and with no zero byte every byte is used.
		target.clear();

		final OctetStringValue result;
		final byte[] bytes = (result = (OctetStringValue) setting[0]).octets;

		for (int i = 0; i < bytes.length && !terminatorFound; i++)
		{
			final byte b;
			
			if ((b = bytes[i]) == 0)
				terminatorFound = true;
			else
				target.add(SignalType.fromCode(b));
		}

		complete();
	}
}
