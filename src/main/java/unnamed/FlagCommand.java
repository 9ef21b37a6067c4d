/*
 * Command that adds a single integer element carrying the FlagSetting value to a transaction, and
 * reports itself as not readable.
 */
package unnamed;

public final class FlagCommand
	extends ActionCommand
{
	private final FlagSetting setting;
	
	
	public FlagCommand(final String name, final Bus bus, final CommandKey commandKey,
		final FlagSetting setting_)
	{
		super(name, bus, commandKey);
		
		Preconditions.requireNotNull(setting_);
		
		setting = setting_;
	}

	/**
	 * Write-only: the value goes to field 41 at writeTarget().
	 */
	public boolean isReadable()
	{
		return false;
	}
	
	/**
	 * The value is read from the setting when the update is sent, so each send carries its current
	 * value.
	 */
	public void sendUpdate(final Transaction transaction)
	{
		final IntegerObject element;
		(element = new IntegerObject(writeTarget(), 41, 0))
			.value = setting.getValue();
		
		transaction.add(element);
	}
}
