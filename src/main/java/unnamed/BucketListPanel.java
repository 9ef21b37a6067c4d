/*
 * Polls a device table and turns each received row into a ScheduleInterval appended to an
 * in-memory list of buckets. addPacketHandlers builds the per-row request of one octet string,
 * eleven integers and four doubles, and handleRecords receives the results in that same order,
 * converts them and adds a bucket that starts at the parsed timestamp. onActivate starts the
 * TableEntryPoller at most once and onDeactivate stops it. After each append, listeners registered
 * through addListener get a change event that carries the new bucket's index. The list is guarded
 * by the panel's own monitor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

public final class BucketListPanel extends AbstractStatePanel implements PollListener,
		Lifecycle
{
	/**
	 * Raw list of ScheduleInterval that is only ever appended to; reads and appends both
	 * synchronize on this panel.
	 */
	private ArrayList buckets;
	private ModelChangeSupport model;
	private TableEntryPoller refreshTimer;
	/**
	 * Keeps repeated onActivate calls from starting the poller twice; onDeactivate clears it so
	 * the next activation starts it again.
	 */
	private boolean running;

	public BucketListPanel(Bus bus, CommandKey key, ViewContext context)
	{
		super(context);
		buckets = new ArrayList();
		model = new ModelChangeSupport();
		refreshTimer = null;
		running = false;
		// Created last, with 60000 as its final argument and the receiver inherited from
		// AbstractStatePanel.
		refreshTimer = new TableEntryPoller(this, this.receiver, bus, key,
				60000);
	}

	public final synchronized ScheduleInterval[] getBuckets()
	{
		// Copies the list into a new array while holding the lock, so callers can iterate the
		// result while handleRecords keeps appending.
		return (ScheduleInterval[]) buckets
				.toArray(new ScheduleInterval[buckets.size()]);
	}

	public final void addListener(Callback2 listener)
	{
		model.addListener(listener);
	}

	public final void removeListener(Callback2 listener)
	{
		model.removeListener(listener);
	}

	public final void onSelect(int tabIndex)
	{
	}

	public final void onDetach()
	{
	}

	public final void onVisibilityChange(boolean visible)
	{
	}

	public final void onActivate()
	{
		// Fires before starting the poller, so listeners redraw from the buckets already held even
		// when the poller was already running.
		fireChanged();
		if (!running)
		{
			refreshTimer.start();
			running = true;
		}
	}

	public final void onDeactivate()
	{
		refreshTimer.stop();
		running = false;
	}

	public final void addPacketHandlers(Transaction request, Capability location)
	{
		// The order of these adds fixes the indices that handleRecords reads: 192 is results[0],
		// 200 is results[1], and so on to 233 at results[15]. Reordering or inserting an entry
		// means changing the casts there too.
		request.add(new OctetStringValue(refreshTimer.getAddress(),
				192, location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 200,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 201,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 193,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 194,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 196,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 198,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 202,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 236,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 232,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 231,
				location));
		request.add(new IntegerObject(refreshTimer.getAddress(), 230,
				location));
		request.add(new DoubleSample(refreshTimer.getAddress(), 199,
				location));
		request.add(new DoubleSample(refreshTimer.getAddress(), 235,
				location));
		request.add(new DoubleSample(refreshTimer.getAddress(), 234,
				location));
		request.add(new DoubleSample(refreshTimer.getAddress(), 233,
				location));
	}

	public final void addQueries(Transaction request)
	{
		// Only one query is registered: integer 177 with 0 as its last argument.
		request.add(new IntegerObject(refreshTimer.getAddress(), 177,
				0));
	}

	public final void addNotifications(Transaction notifications)
	{
	}

	private void fireBucketChange(int newbucket)
	{
		// The event carries the index of the bucket just appended under "bucketChangeIndex"; the
		// first bucket gives 0.
		ChangeEvent2 changeevent = new ChangeEvent2(this, getContext().getName());
		changeevent.put("bucketChangeIndex", new Integer(newbucket));
		model.fireChange(changeevent);
	}

	public final void handleRecords(Object[] results)
	{
		OctetStringValue startime = (OctetStringValue) results[0];
		ZonedDate startdate = null;
		byte rawdata[] = startime.octets;
		IntegerObject dcp1l1 = (IntegerObject) results[1];
		int currentDataPort1Link1 = dcp1l1.value;
		IntegerObject dcp2l1 = (IntegerObject) results[2];
		int currentDataPort2Link1 = dcp2l1.value;
		IntegerObject dcp1l2 = (IntegerObject) results[3];
		int currentDataPort1Link2 = dcp1l2.value;
		IntegerObject dcp2l2 = (IntegerObject) results[4];
		int currentDataPort2Link2 = dcp2l2.value;
		IntegerObject dcp1l3 = (IntegerObject) results[5];
		int currentDataPort1Link3 = dcp1l3.value;
		IntegerObject dcp2l3 = (IntegerObject) results[6];
		int currentDataPort2Link3 = dcp2l3.value;
		IntegerObject flags = (IntegerObject) results[7];
		ByteUtil.toBoolean(flags.value);
		IntegerObject icnt = (IntegerObject) results[8];
		long secondsAccessed = ByteUtil.toUnsignedLong(icnt.value);
		IntegerObject isec = (IntegerObject) results[9];
		// Integers arrive in hundredths, so 1234 becomes 12.34.
		double price = isec.value / 100D;
		IntegerObject isba = (IntegerObject) results[10];
		double secondsBuffered = isba.value / 100D;
		IntegerObject isbl = (IntegerObject) results[11];
		double secondsLate = isbl.value / 100D;
		DoubleSample ddta = (DoubleSample) results[12];
		// The doubles are scaled down by 1e14, so 250000000000000 becomes 2.5.
		double dataTransferred = ddta.value / 100000000000000D;
		DoubleSample dbuf = (DoubleSample) results[13];
		double dataBuffered = dbuf.value / 100000000000000D;
		DoubleSample dlat = (DoubleSample) results[14];
		double dataLate = dlat.value / 100000000000000D;
		DoubleSample dlst = (DoubleSample) results[15];
		double dataLost = dlst.value / 100000000000000D;

		try
		{
			// A timestamp that cannot be parsed drops the whole row: no bucket is added, no event
			// fires and markReceived is not called.
			startdate = ByteUtil.parseTimestamp(rawdata);
		}
		catch (RuntimeException runtimeexception)
		{
			return;
		}

		Calendar calendar = startdate.toCalendar();
		// Each bucket spans 15 minutes, for example 10:00 to 10:15.
		calendar.add(Calendar.MINUTE, 15);
		// The stop time is the start time plus 15 minutes in the start's own time zone.
		ZonedDate stopdate = new ZonedDate(calendar.getTime(), calendar
				.getTimeZone());
		synchronized (this)
		{
			buckets.add(new ScheduleInterval(startdate, stopdate,
					currentDataPort1Link1, currentDataPort2Link1,
					currentDataPort1Link2, currentDataPort2Link2,
					currentDataPort1Link3, currentDataPort2Link3, dataTransferred,
					secondsAccessed, price, secondsBuffered, secondsLate,
					dataBuffered, dataLate, dataLost));
		}
		// Listeners first get a general change, then the row is marked received, and only then
		// does the bucket-index event go out.
		fireChanged();
		markReceived();
		fireBucketChange(buckets.size() - 1);
	}

	public final Capability transformValue(Capability location, Object values[])
	{
		// The values are ignored and the location is returned unchanged.
		return location;
	}

	public final int compareValue(Capability location, Object value)
	{
		// Compares the integer value with the location's index, and uses 0 when getIndex throws
		// IllegalArgumentException. With index 5, a value of 3 gives -1, 5 gives 0 and 7 gives 1.
		int param = 0;

		try
		{
			param = location.getIndex();
		}
		catch (IllegalArgumentException illegalargumentexception)
		{
			param = 0;
		}

		int x = ((IntegerObject) value).value;
		if (x < param)
		{
			return -1;
		}

		return x <= param ? 0 : 1;
	}

}
