/*
 * Starts a RadioDataReceiver on the given bus and session. On every request it adds one integer
 * object, id 0x2fa, set to the encoded value true. The callback ignores both results and failures.
 */
package unnamed;

public final class ConfigurationLoader
{
	private RadioDataReceiver poller;	
	private final CommandKey session;
	private final Bus source;	

	public ConfigurationLoader(CommandKey session, Bus source)
	{
		this.session = session;
		this.source = source;
	}

	public final void start()
	{
		// Each call to start creates and starts a new receiver and replaces the stored reference.
		this.poller = new RadioDataReceiver(this.source, this.session);
		this.poller.setCallback(new Listener2()
		{
			private int index = 0;

			public final void prepareRequest(final Transaction transaction)
			{
				// index is never changed, so every request reads instance 0; onResult and onFailure
				// below ignore the result.
				final IntegerObject communityCount = new IntegerObject(poller.getAddress(), 0x2fa /* 762 */, index);  
				communityCount.value = ByteUtil.fromBoolean(true);
				transaction.add(communityCount);
			}
			public final void onResult(final Transaction trans)
			{
			}

			public final void onFailure()
			{
			}
		});
		this.poller.start();
	}
}
