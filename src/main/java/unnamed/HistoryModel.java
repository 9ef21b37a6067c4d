/*
 * Keeps a rolling history of counter increments for every port role and each of six port indexes,
 * bucketed into 1000-unit time intervals. While active, it listens to an RmonPortController. When
 * an event reports that the last port index was updated, each PortHistory reads its current sample
 * from the controller and folds it into buckets, and then listeners are notified. Histories are
 * rebuilt on construction, refresh and activation, and each rebuild drops the samples collected so
 * far.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistoryModel extends AbstractItem
    implements Attachable
{

    public HistoryModel(ViewContext context, RmonPortController rmonportcontroller)
    {
        super(context);
        histories = new HashMap();
        listener = new Callback2() {

            public final void onChange(ChangeEvent2 event)
            {
                onEvent(event);
            }

        }
;
        source = rmonportcontroller;
        addDependency(source);
        resetHistories();
    }

    private synchronized void resetHistories()
    {
        // Replaces the map rather than clearing it, so a list obtained earlier from getHistory
        // keeps its old samples but is no longer updated.
        histories = new HashMap();
        Set set;
        for(Iterator iterator = (set = PortRole.all()).iterator(); iterator.hasNext(); addPortHistories((PortRole)iterator.next()));
    }

    public final void refresh()
    {
        resetHistories();
        super.refresh();
    }

    private void addPortHistories(PortRole role)
    {
        // Indexes 0 to 5 match the index values of the six EthernetPort constants that getHistory
        // looks up.
        for(int i = 0; i < 6; i++)
            histories.put(new PortKey(this, role, i), new PortHistory(role, i));
    }

    public final List getHistory(PortRole role, EthernetPort port)
    {
        // Returns the live sample list, not a copy. A role outside PortRole.all() has no entry, so
        // the dereference throws NullPointerException.
        return ((PortHistory)histories.get(new PortKey(this, role, port.index))).samples;
    }

    public final void onActivate()
    {
        // The reset comes before the listener is registered, so every activation starts with empty
        // histories.
        resetHistories();
        source.addListener(listener);
    }

    public final void onDeactivate()
    {
        source.removeListener(listener);
        super.onDeactivate();
    }

    public final void onEvent(ChangeEvent2 event)
    {
        Object obj;
        int i;
        // Only an event for the last port index triggers updates, so histories advance once per
        // sweep over the ports; for example, with a count of 6, only index 5 triggers. Events
        // without the key are ignored.
        if((obj = event.get("UpdatedPortIndex")) != null && (i = ((Integer)obj).intValue()) == source.getPortCount() - 1)
        {
            synchronized(this)
            {
                for(Iterator iterator = histories.values().iterator(); iterator.hasNext();)
                {
                    PortHistory history;
                    (history = (PortHistory)iterator.next()).update();
                }

            }
            // Listeners are notified after the lock is released.
            fireChanged();
        }
    }

    public static RmonPortController sourceOf(HistoryModel model)
    {
        return model.source;
    }

    // Samples of one port counter, spread over fixed buckets of 1000 time units
    private final class PortHistory
    {

        PortHistory(PortRole portType, int index)
        {
            this.portType = portType;
            this.index = index;
        }

        public final void update()
        {
            PortTable table;
            // When the controller has no table or no sample for this role, the update is skipped
            // quietly and the history stays unchanged.
            if((table = sourceOf(HistoryModel.this).getPortTable(index)) == null)
                return;
            PortSample sample;
            if((sample = table.forRole(portType)) == null)
                return;
            record(sample.getTime(), sample.getValue());
            // Keeps at most 60 buckets and drops the oldest first.
            while(samples.size() > 60) 
                samples.removeFirst();
        }

        private void record(long l, double d1)
        {
            // A repeated timestamp is ignored, so a sample read twice adds nothing.
            if(l == lastTime)
                return;
            // A nextBoundary of 0 means there is no baseline yet. The first sample only sets the
            // baseline and adds no bucket.
            if(nextBoundary == 0L)
            {
                start(l, d1);
                return;
            }
            double d2 = d1 - lastValue;
            lastValue = d1;
            long l1 = l - lastTime;
            // When time goes backwards, the whole history is discarded and the sample becomes a
            // new baseline.
            if(l < lastTime)
            {
                reset();
                start(l, d1);
                return;
            }
            // Closes each boundary passed and splits the value change in proportion to time. For
            // example, lastTime 1500, lastValue 10 and a sample of 27 at 3200 give a delta of 17
            // over 1700: 5 closes the 2000 bucket, 10 closes the 3000 bucket, and 2 remains in
            // accumulated.
            for(; l >= nextBoundary; rollover(d2, l1));
            accumulate(l, d2, l1);
        }

        private void start(long l, double d1)
        {
            // The first boundary lies strictly after the baseline, so 1500 gives 2000 and 2000
            // gives 3000.
            nextBoundary = boundaryAfter(l);
            lastValue = d1;
            lastTime = l;
        }

        private void reset()
        {
            samples.clear();
            nextBoundary = 0L;
            lastValue = 0.0D;
            lastTime = 0L;
        }

        private void accumulate(long l, double d1, long l1)
        {
            long l2 = l - lastTime;
            // Adds the share of the delta for the time since lastTime, which is a fraction of the
            // whole interval l1.
            accumulated += d1 * ((double)l2 / (double)l1);
            lastTime = l;
        }

        private void rollover(double d1, long l)
        {
            long l1 = nextBoundary - lastTime;
            accumulated += d1 * ((double)l1 / (double)l);
            // The bucket also holds the partial amounts accumulated before this boundary.
            samples.add(new Double(accumulated));
            accumulated = 0.0D;
            lastTime = nextBoundary;
            nextBoundary = boundaryAfter(nextBoundary);
        }

        // Next multiple of 1000 after l
        private static long boundaryAfter(long l)
        {
            return l + (1000L - l % 1000L);
        }

        public LinkedList samples = new LinkedList();
        private long nextBoundary = 0L;
        private long lastTime = 0L;
        private double accumulated = 0.0D;
        private double lastValue = 0.0D;
        private PortRole portType;
        private int index;
    }

    private RmonPortController source;
    private Map histories;
    private Callback2 listener;
}
