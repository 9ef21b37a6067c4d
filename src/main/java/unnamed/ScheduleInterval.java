/*
 * Holds one interval in public fields: its start and end dates, integer identifiers and flags, a
 * timestamp, and rate, burst, jitter and loss figures.
 */
package unnamed;

public final class ScheduleInterval {

	public int slot;

	public int flags;

	public int channel;

	public int group;

	public int index;

	public int count;

	public long timestamp;

	public ZonedDate start;

	public ZonedDate end;

	public double meanRate;

	public double maxRate;

	public double minRate;

	public double peakRate;

	public double burst;

	public double jitter;

	public double loss;

	public static final boolean assertionsDisabled = !(ScheduleInterval.cachedClass == null ? (ScheduleInterval.cachedClass = ScheduleInterval.class) : ScheduleInterval.cachedClass).desiredAssertionStatus();
	public static Class cachedClass;
	
	/**
	 * The arguments do not follow field order: flags comes before slot, and timestamp sits between
	 * meanRate and maxRate, so check positions when writing a call.
	 */
	public ScheduleInterval(ZonedDate start, ZonedDate end, int flags, int slot, int group,
			int index, int count, int channel, double meanRate, long timestamp,
			double maxRate, double minRate, double peakRate, double burst,
			double jitter, double loss) {
		Preconditions.requireNotNull(start, end);
		// With assertions enabled, start must be strictly before end, so equal dates fail as well.
		if (!assertionsDisabled && !start.date.before(end.date))
			throw new AssertionError();
		this.start = start;
		this.end = end;
		this.flags = flags;
		this.slot = slot;
		this.group = group;
		this.index = index;
		this.count = count;
		this.channel = channel;
		this.meanRate = meanRate;
		this.timestamp = timestamp;
		this.maxRate = maxRate;
		this.minRate = minRate;
		this.peakRate = peakRate;
		this.burst = burst;
		this.jitter = jitter;
		this.loss = loss;
	}

	private static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(classnotfoundexception);
		}
	}
}
