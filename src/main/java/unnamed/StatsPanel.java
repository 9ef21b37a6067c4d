/*
 * Shows counters read through a RadioLink. Each decode receives an octet string, parses it into
 * StatsCounters, and keeps both the raw last sample and a view merged with a stored baseline. The
 * baseline state is written to StateStore under the controller's address. load reads it back or
 * creates a new one, then starts the controller; unload stops it, and reset removes the stored
 * state. The getters all read the current stats.
 */
package unnamed;

import java.text.DecimalFormat;

public final class StatsPanel extends AbstractStatePanel implements
		StatsSource, Resettable, Unloadable, Refreshable, Loggable, Timed,
		Formattable, Persistable, Presentable, Countable, Retryable, Tickable,
		Encodable
{
	// Written on the event thread (load, reset) and the reader's (restore).
	private volatile StatsState state;
	private StatsCounters stats;
	/**
	 * The last raw sample; the next sample is merged with it to detect a restart.
	 */
	private StatsCounters previousStats;
	private final DecimalFormat format = new DecimalFormat();
	private RadioLink controller;

	public StatsPanel(final Bus medium, final CommandKey key, final ViewContext viewcontext)
	{
		super(viewcontext);
		state = new StatsState();
		stats = new StatsCounters();
		previousStats = new StatsCounters();
		controller = null;
		controller = new RadioLink(this, receiver, medium, key);
		// Scientific notation with two decimals, so 12345 is shown as 1.23E4.
		format.applyPattern("0.00E0");
	}

	public final DecimalFormat getFormat()
	{
		return format;
	}

	public final DecimalFormat getPrettyFormat()
	{
		return StatsCounters.createPrettyFormat();
	}

	public final long getFirstCount()
	{
		return stats.firstCount;
	}

	public final double getAverage()
	{
		return stats.average();
	}

	public final long getHits()
	{
		return stats.hits;
	}

	public final double getRate()
	{
		return stats.rate();
	}

	public final long getMisses()
	{
		return stats.misses;
	}

	public final long getErrors()
	{
		return stats.errors;
	}

	public final long getLatency()
	{
		return stats.latency();
	}

	public final long getRetries()
	{
		return stats.retries;
	}

	public final long getTotal()
	{
		return stats.total;
	}

	public final double getPeak()
	{
		return stats.peak();
	}

	public final void onTick(final int limit)
	{
		// The limit argument is ignored. The retry count comes from retryCount.
		controller.setRetryCount(retryCount);
	}

	public final void reset()
	{
		// previousStats is kept, so the next sample is still compared with the last one received.
		StateStore.remove(StateStore.KEY, controller.getAddress());
		state = new StatsState();
		stats = new StatsCounters();
	}

	public final void setLogging(final boolean logging)
	{
		controller.fastMode = logging;
	}

	public final void load()
	{
		state = (StateStore.contains(StateStore.KEY, controller.getAddress()) ?
				(StatsState) StateStore.get(StateStore.KEY, controller.getAddress())
				: new StatsState());
		// Started once the state is settled: the first sample, read on the reader's thread, becomes its baseline.
		controller.start();
	}

	public final void unload()
	{
		controller.stop();
	}

	public final void encode(final Transaction request)
	{
		request.add(new OctetStringValue(controller.getAddress(), 189, 1));
	}

	private void restore(final byte rawstats[])
	{
		try
		{
			// The first sample after an empty state becomes the baseline. stats is merged with the
			// baseline before the restart check, so a sample that triggers a restart is still
			// shown against the old baseline. Any failure is printed and rethrown as a bare
			// IllegalArgumentException, and decode then fires nothing.
			final StatsCounters newstats = new StatsCounters(rawstats);
			if (isStateEmpty())
			{
				setState(new StatsState(newstats, false));
			}

			stats = newstats.merge(state.baseline);

			final StatsCounters x = newstats.merge(previousStats);

			if (x.restarted)
			{
				// When merging with the previous sample reports a restart, the current sample
				// becomes the new baseline.
				setState(new StatsState(newstats, true));
			}

			previousStats = newstats;

		}
		catch (final Exception e)
		{
			e.printStackTrace(System.out);
			throw new IllegalArgumentException();
		}
	}

	private void setState(final StatsState newstate)
	{
		state = newstate;
		// Every state change is also written to StateStore.
		StateStore.put(StateStore.KEY, controller.getAddress(), state);
	}

	private boolean isStateEmpty()
	{
		return state.baseline == null;
	}

	public final void decode(final Object values[])
	{
		// values[0] is the single octet string that encode requests (189).
		final OctetStringValue data = ((OctetStringValue) values[0]);
		restore(data.octets);
		fireChanged();
		markReceived();
	}

	public final boolean isDirty()
	{
		return !state.clean;
	}

}
