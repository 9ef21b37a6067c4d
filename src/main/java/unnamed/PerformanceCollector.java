package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Collects scheduling bucket information.
 */
public final class PerformanceCollector extends ActivatableModule implements PollListener, Lifecycle
{
    /**
     * Buckets in arrival order. A bucket's position here is the index reported to bucket
     * listeners, and this class only ever appends.
     */
    private ArrayList buckets = new ArrayList();
    private ModelChangeSupport listeners = new ModelChangeSupport();
    private TableEntryPoller poller = null;
    private boolean running = false;
    
    /**
     * Creates a new PerformanceCollector.
     *
     * @param bus The bus used to send commands.
     * @param key The command key used to send commands.
     * @param context The view context for the collector.
     */
    public PerformanceCollector(final Bus bus, final CommandKey key, final ViewContext context) {
       super(context);

       // Poll once a minute
       poller = new TableEntryPoller(this, receiver, bus, key, 60000);
    }
    
    /**
     * Gets the buckets
     *
     * @return The buckets
     */    
    public final synchronized ScheduleInterval[] getBuckets() {
        // Sized to the list so toArray fills and returns this new array. Callers get a snapshot
        // that later additions do not change; with no buckets it is empty, never null.
        final ScheduleInterval f[] = new ScheduleInterval[buckets.size()];
        return (ScheduleInterval[]) buckets.toArray(f);
    }

    /**
     * Notify of a change to a bucket
     *
     * @param index The bucket that has changed
     */
    private void notifyBucketChanged(final int index) {
        // index is the list position of the changed bucket. From handleRecords it is always the last
        // one.
        final ChangeEvent2 e = new ChangeEvent2(this, getContext().getName());
        e.put("bucketChangeIndex", new Integer(index));
        listeners.fireChange(e);
    }

    /**
     * Adds a listener for bucket changes.
     *
     * @param l The listener
     */
    public final void addListener(final Callback2 l) {
        listeners.addListener(l);
    }

    /**
     * Removes a listener for bucket changes.
     *
     * @param l The listener
     */
    public final void removeListener(final Callback2 l) {
        listeners.removeListener(l);
    }

    /**
     * Adds a scheduling bucket to the internal table.
     *
     * @param values Scheduling bucket information.
     */
    public final void handleRecords(final Object[] values) {
        // Position i in values is the i-th column added in addPacketHandlers. 0 is column 204,
        // 1 to 11 are columns 212 through 240 in that order, and 12 to 15 are 211, 245, 244, 243.
        // Reordering either side gives a ClassCastException or silently swaps fields.
        final byte[] datetime = ((OctetStringValue) values[0]).octets;
        final int tsTaime = ((IntegerObject) values[1]).value;
        final int tsTavmr = ((IntegerObject) values[2]).value;
        final int tsBbe = ((IntegerObject) values[3]).value;
        final int tsEaps = ((IntegerObject) values[4]).value;
        final int tsEut = ((IntegerObject) values[5]).value;
        final int tsIncap4s = ((IntegerObject) values[6]).value;
        ByteUtil.toBoolean(((IntegerObject) values[7]).value);
        final long tsIncap2u = ByteUtil.toUnsignedLong(((IntegerObject) values[8]).value);
        // Hundredths: a raw 1234 becomes 12.34.
        final double tsNep = ((IntegerObject) values[9]).value / 100d;
        final double tsNeas = ((IntegerObject) values[10]).value / 100d;
        final double tsUas = ((IntegerObject) values[11]).value / 100d;
        // Scaled down by 1e14: a raw 250000000000000 becomes 2.5.
        final double tsUmaskFc = ((DoubleSample) values[12]).value / 100000000000000d;
        final double tsUmaskFe = ((DoubleSample) values[13]).value / 100000000000000d;
        final double tsUmaskFfe = ((DoubleSample) values[14]).value / 100000000000000d;
        final double tsUieb1 = ((DoubleSample) values[15]).value / 100000000000000d;
        final ZonedDate d;
        // A row whose date fails to parse is dropped whole: no bucket is stored and no listener is
        // told.
        try {
            d = ByteUtil.parseDateTime(datetime);
        } catch (RuntimeException e) {
            return;
        }
        final Calendar c = d.toCalendar();
        // End is start plus 24 hours, kept in the start's time zone; a bucket starting 10:00 ends
        // at 10:00 the next day.
        c.add(Calendar.HOUR, 24);
        final ZonedDate end = new ZonedDate(c.getTime(), c.getTimeZone());
        synchronized (this) {
            buckets.add(new ScheduleInterval(d, end, tsTaime, tsTavmr, tsBbe, tsEaps, tsEut, tsIncap4s,
                    tsUmaskFc, tsIncap2u, tsNep, tsNeas, tsUas, tsUmaskFe, tsUmaskFfe, tsUieb1));
        }
        // Model listeners hear first. Bucket listeners then get the new bucket's index, size - 1,
        // which is 0 for the first bucket.
        refresh();
        fireChanged();
        notifyBucketChanged(buckets.size() - 1);
    }

    /**
     * Return the capability of the value to read for a given capability and index.  
     * Will be the same as the capability given, so returns immediately.
     *
     * @param cap The capability to match.
     * @param columnIndices The index of the value to access.
     * @return The Capability of the value.
     */
    public final Capability transformValue(final Capability cap, final Object[] columnIndices) {
        return cap;
    }

    /**
     * Compares the index of the bucket described by the given Value against the given bucket number.
     *
     * @param bucketNum The bucket number to compare to.
     * @param value The Value describing the bucket.
     * @return -1 if the bucket index of value is lower than the bucket number.
     *          1 if the bucket index of value is higher than the bucket number.
     *          0 if the bucket index of value is the same as the bucket number.
     */
    public final int compareValue(final Capability bucketNum, final Object value) {
        // If the capability yields no index, 0 stays in place, so the value is compared with
        // bucket 0.
        int num = 0;
        try {
            num = bucketNum.getIndex();
        } catch (IllegalArgumentException e) {
        }

        // value must be an IntegerObject or this throws ClassCastException. For example, found 3
        // against num 5 returns -1.
        final int found = ((IntegerObject) value).value;
        if (found < num) {
            return -1;
        } else if (found > num) {
            return 1;
        }
        return 0;
    }

    /**
     * This implementation does nothing.
     */
    public final void onDetached() {
        // Nothing. 
    }

    /**
     * Adds the bucket columns to the given Transaction.
     *
     * @param t The Transaction to add the values to.
     * @param c The default live capability for the values.
     */
    public final void addPacketHandlers(final Transaction t, final Capability c) {
        // The order of these columns fixes the values positions read in handleRecords; keep the two
        // lists aligned.
        t.add(new OctetStringValue(poller.getAddress(), 204, c));
        t.add(new IntegerObject(poller.getAddress(), 212, c));
        t.add(new IntegerObject(poller.getAddress(), 213, c));
        t.add(new IntegerObject(poller.getAddress(), 205, c));
        t.add(new IntegerObject(poller.getAddress(), 206, c));
        t.add(new IntegerObject(poller.getAddress(), 208, c));
        t.add(new IntegerObject(poller.getAddress(), 210, c));
        t.add(new IntegerObject(poller.getAddress(), 214, c));
        t.add(new IntegerObject(poller.getAddress(), 246, c));
        t.add(new IntegerObject(poller.getAddress(), 242, c));
        t.add(new IntegerObject(poller.getAddress(), 241, c));
        t.add(new IntegerObject(poller.getAddress(), 240, c));
        t.add(new DoubleSample(poller.getAddress(), 211, c));
        t.add(new DoubleSample(poller.getAddress(), 245, c));
        t.add(new DoubleSample(poller.getAddress(), 244, c));
        t.add(new DoubleSample(poller.getAddress(), 243, c));
    }

    /**
     * Adds the poll source value to the given Transaction.
     *
     * @param t The Transaction to send commands to.
     */
    public final void addQueries(final Transaction t) {
        t.add(new IntegerObject(poller.getAddress(), 177, 0));
    }

    /**
     * Starts polling.
     */
    public final void start() {
        // refresh runs on every call. The running flag keeps a repeated start from starting the
        // poller twice.
        refresh();
        if (!running) {
            poller.start();
            running = true;
        }
    }

    /**
     * Stops polling.
     */
    public final void stop() {
        // Stops the poller unconditionally, even if start was never called.
        poller.stop();
        running = false;
    }

    /**
     * Does nothing and exists to satisfy the requirements of the Lifecycle interface.
     */
    public final void addNotifications(final Transaction t) {
    }

    /**
     * Does nothing and exists to satisfy the requirements of the ActivatableModule abstract class.
     */
    public final void setSuspended(final boolean s) {
    }

    /**
     * Does nothing and exists to satisfy the requirements of the ActivatableModule abstract class.
     */
    public final void onBucketTick(final int t) {
    }
}
