/*
 * Keeps a rolling history of performance buckets, one EventSeries per poll interval, and notifies
 * listeners of new and dropped buckets. start clears the history and builds a bucket for every
 * interval the poller already holds. Later, batched poller events name new interval indexes, and
 * updateBuckets appends buckets for them. Each bucket holds shared traffic counters, events and
 * configuration and software change events filtered to its date range, and RSL and BER statistics.
 * Changes in the three filter lists rerun processEvents, and those callbacks are detached while
 * this code moves the shared filters from bucket to bucket.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PerformanceHistory extends AbstractItem implements AlarmSource
{
    /**
     * ParameterInfo entries returned by getMonitors, filled once by initMonitors.
     */
    private List monitors;
    private BucketList buckets;

    private final PollListener dataSource;

    /**
     * Three filtered lists built from the same alarm log: all events, configuration changes and
     * software changes, each narrowed by the filters attached in the constructor.
     */
    private final SortedFilterList dateFilters;
    private final SortedFilterList configChangeFilters;
    private final SortedFilterList softwareChangeFilters;

    /**
     * One filter object per list is reused for every bucket; its range is reset to each bucket's
     * dates before that bucket's events are read.
     */
    private final DateFilter dateFilter;
    private final DateFilter configDateFilter;
    private final DateFilter softwareDateFilter;

    private final NameFilter configEventNameFilter;
    private final NameFilter softwareEventNameFilter;

    private ParameterInfo errorSeconds;
    private ParameterInfo severelyErroredSeconds;
    private ParameterInfo unavailableSeconds;
    private ParameterInfo rslMonitor;
    private ParameterInfo berMonitor;
    private ParameterInfo frameLossSeconds;
    private ParameterInfo eventDetected;
    private ParameterInfo configurationChanges;

    private final Callback2 sampleListener;
    private final Callback2 configChangedListener;
    private final Callback2 softwareChangedListener;
    private ModelChangeSupport changeSupport;
    private final Callback2 delayedEventListener;

    private final HelpContext serviceContext;

    /**
     * A capacity-bounded list of buckets, oldest first, that drops from the front when it grows
     * past capacity.
     */
    private static final class BucketList
    {
        private final int capacity;
        private final List samples;

        private BucketList()
        {
            samples = new ArrayList();
            capacity = 672;
            // Checks that the capacity is positive, but only when assertions are enabled.
            if (assertionsDisabled || capacity > 0)
            {
                return;
            } else
            {
                throw new AssertionError();
            }
        }

        public final int add(EventSeries sample)
        {
            samples.add(sample);
            int count = 0;
            // Oldest samples are removed from index 0 until the size fits. For example, at 672
            // samples one add gives 673, removes one and returns 1; below capacity it returns 0.
            for (; samples.size() > capacity; samples.remove(0))
            {
                count++;
            }

            return count;
        }

        public final EventSeries get(int index)
        {
            return (EventSeries)samples.get(index);
        }

        public final EventSeries[] getRange(int startIndex, int endIndex)
        {
            // endIndex is inclusive: range 2..4 returns three samples.
            List subList = samples.subList(startIndex, endIndex + 1);
            return (EventSeries[])subList.toArray(new EventSeries[subList.size()]);
        }

        public final int size()
        {
            return samples.size();
        }

        public final void clear()
        {
            samples.clear();
        }

        /**
         * True when assertions are disabled; it shares PerformanceHistory.ownType as its class
         * cache.
         */
        public static final boolean assertionsDisabled = !(PerformanceHistory.ownType == null ? (PerformanceHistory.ownType = PerformanceHistory.class) : PerformanceHistory.ownType).desiredAssertionStatus();
    }


    public PerformanceHistory(ViewContext context, PollListener poller, AlarmLog alarmLog, HelpContext service)
    {
        super(context);
        monitors = new ArrayList();
        buckets = new BucketList();
        errorSeconds = null;
        severelyErroredSeconds = null;
        unavailableSeconds = null;
        rslMonitor = null;
        berMonitor = null;
        frameLossSeconds = null;
        eventDetected = null;
        configurationChanges = null;
        changeSupport = new ModelChangeSupport();
        Preconditions.requireNotNull(alarmLog, poller, service);
        // Monitors must exist before any bucket is built, since addDataBucket reads their keys.
        initMonitors();
        // Poller events arrive through this queue, which hands onDelayedEvents a list of them; 500
        // is passed to the queue as given.
        delayedEventListener = new DelayedEventQueue(new Callback2() {

            public final void onChange(ChangeEvent2 event)
            {
                PerformanceHistory.this.onDelayedEvents(event);
            }
        }, 500);
        // Each filter list gets its own callback so that processEvents knows which kind of event
        // to recheck.
        sampleListener = new Callback2() {

            public final void onChange(ChangeEvent2 event)
            {
                PerformanceHistory.this.onAnyChanged();
            }
        };
        configChangedListener = new Callback2() {

            public final void onChange(ChangeEvent2 event)
            {
                PerformanceHistory.this.onConfigChanged();
            }
        };
        softwareChangedListener = new Callback2() {

            public final void onChange(ChangeEvent2 event)
            {
                PerformanceHistory.this.onSoftwareChanged();
            }
        };
        dataSource = poller;
        dateFilters = new SortedFilterList(context, alarmLog, service);
        configChangeFilters = new SortedFilterList(context, alarmLog, service);
        softwareChangeFilters = new SortedFilterList(context, alarmLog, service);
        dateFilter = new DateFilter("datefilter");
        softwareDateFilter = new DateFilter("softwareDatefilter");
        configDateFilter = new DateFilter("configDatefilter");
        configEventNameFilter = new NameFilter("configEventNameFilter");
        softwareEventNameFilter = new NameFilter("softwareEventNameFilter");
        // The plain list is filtered by date only; the two change lists are filtered by date and
        // by event name.
        dateFilters.addListener(dateFilter);
        configChangeFilters.addListener(configDateFilter);
        configChangeFilters.addListener(configEventNameFilter);
        softwareChangeFilters.addListener(softwareDateFilter);
        softwareChangeFilters.addListener(softwareEventNameFilter);
        serviceContext = service;
        addDependency(dataSource);
        addDependency(serviceContext);
        addDependency(dateFilters);
        addDependency(configChangeFilters);
        addDependency(softwareChangeFilters);
    }

    public final synchronized void addListener(Callback2 listener)
    {
        changeSupport.addListener(listener);
    }

    public final synchronized void removeListener(Callback2 listener)
    {
        changeSupport.removeListener(listener);
    }

    public final synchronized int getBucketCount()
    {
        // Public reads lock on this object, like the bucket-building methods, so they wait while
        // those methods run.
        return buckets.size();
    }

    public final synchronized EventSeries getBucket(int index)
    {
        EventSeries sample = null;
        // An out-of-range index gives null instead of throwing.
        if (isValidIndex(index))
        {
            sample = buckets.get(index);
        }
        return sample;
    }

    public final synchronized EventSeries getAggregate(int startIndex, int endIndex)
    {
        // A reversed range throws. A range with either end out of bounds merges an empty array
        // instead; with five buckets, 0..5 merges nothing.
        if (startIndex > endIndex)
        {
            throw new IllegalArgumentException();
        }
        EventSeries buckets[] = new EventSeries[0];
        if (isValidIndex(startIndex) && isValidIndex(endIndex))
        {
            buckets = this.buckets.getRange(startIndex, endIndex);
        }
        return EventSeries.merge(buckets);
    }

    public final synchronized ParameterInfo[] getMonitors()
    {
        // Returns a new array, so callers cannot change the monitor list itself.
        ParameterInfo paramInfo[] = new ParameterInfo[monitors.size()];
        monitors.toArray(paramInfo);
        return paramInfo;
    }

    public final String getName()
    {
        return serviceContext.describeHidden(false);
    }

    public final boolean isAvailable()
    {
        return serviceContext.isAvailable();
    }

    public final void start()
    {
        // The clear is required, because the full rebuild in updateBuckets asserts that the list
        // is empty.
        buckets.clear();
        dataSource.addListener(delayedEventListener);
        attachListeners();
        // Builds buckets from every interval the poller already holds.
        updateBuckets(false, null);
        super.start();
        // The extra refresh and change notice run only when the base start has left started false.
        if (!started)
        {
            refreshState();
            fireChanged();
        }
    }

    public final void onStop()
    {
        // Removes the poller and filter listeners that start registered.
        dataSource.removeListener(delayedEventListener);
        detachListeners();
    }

    private boolean isValidIndex(int index)
    {
        boolean ret = false;
        if (index >= 0 && index < buckets.size())
        {
            ret = true;
        }
        return ret;
    }

    private void initMonitors()
    {
        // The Class objects are cached in the static fields on first use.
        errorSeconds = new ParameterInfo("es", "Errored Seconds", countersType == null ? (countersType = TrafficCounters.class) : countersType);
        severelyErroredSeconds = new ParameterInfo("ses", "Severely Errored Seconds", countersType == null ? (countersType = TrafficCounters.class) : countersType);
        unavailableSeconds = new ParameterInfo("us", "Unavailable Seconds", countersType == null ? (countersType = TrafficCounters.class) : countersType);
        frameLossSeconds = new ParameterInfo("fls", "Frame-loss Seconds", countersType == null ? (countersType = TrafficCounters.class) : countersType);
        eventDetected = new ParameterInfo("event", "Event Detected", eventCollectionType == null ? (eventCollectionType = EventCollection.class) : eventCollectionType);
        configurationChanges = new ParameterInfo("config", "Configuration Changes", configDataType == null ? (configDataType = ConfigData.class) : configDataType);
        rslMonitor = new ParameterInfo("rsl", "RSL", rangeStatisticsType == null ? (rangeStatisticsType = RangeStatistics.class) : rangeStatisticsType);
        berMonitor = new ParameterInfo("ber", "BER", rangeStatsType == null ? (rangeStatsType = RangeStats.class) : rangeStatsType);
        // Seven monitors are listed here. The BER entry is built and its key is filled in each
        // bucket, but it is not added, so getMonitors does not return it.
        addMonitor(errorSeconds);
        addMonitor(severelyErroredSeconds);
        addMonitor(unavailableSeconds);
        addMonitor(frameLossSeconds);
        addMonitor(eventDetected);
        addMonitor(configurationChanges);
        addMonitor(rslMonitor);
    }

    private synchronized void updateBuckets(boolean isUpdated, int newBucketIndexes[])
    {
        // Without poller data nothing changes, and the listeners stay as they were.
        if (dataSource.hasData())
        {
            // Callbacks stay off while the filters move to each new bucket's range, and they come
            // back on after all buckets are added.
            detachListeners();
            ScheduleInterval timeWindows[] = dataSource.getBuckets();
            if (isUpdated)
            {
                int droppedBucketsCount = 0;
                if (!assertionsDisabled && newBucketIndexes == null)
                {
                    throw new AssertionError();
                }
                for (int i = 0; i < newBucketIndexes.length; i++)
                {
                    int newBucketIndex = newBucketIndexes[i];
                    // Only indexes at or past the current bucket count add a bucket. Each one
                    // fires an event: column is the index when nothing was dropped, or -1 with the
                    // dropped count otherwise. With 672 buckets, index 672 drops one and fires
                    // column -1 with bucketsDropped 1. An excluded interval also returns 0 and
                    // fires its index, though no bucket was added.
                    if (newBucketIndex >= buckets.size())
                    {
                        if ((droppedBucketsCount = addDataBucket(timeWindows[newBucketIndex])) == 0)
                        {
                            fireBucketsDropped(newBucketIndex, droppedBucketsCount);
                        } else
                        {
                            fireBucketsDropped(-1, droppedBucketsCount);
                        }
                    }
                }

            } else
            {
                // A full rebuild expects an empty list, which start ensures by clearing it first.
                if (!assertionsDisabled && buckets.size() != 0)
                {
                    throw new AssertionError();
                }
                for (int i = 0; i < timeWindows.length; i++)
                {
                    // Fires one event per interval, with column i and that add's dropped count.
                    fireBucketsDropped(i, addDataBucket(timeWindows[i]));
                }

            }
            attachListeners();
        }
    }

    private synchronized int addDataBucket(ScheduleInterval interval)
    {
        // An interval whose end the service context excludes adds no bucket and reports 0 dropped.
        if (serviceContext.isExcluded(interval.end))
        {
            return 0;
        }
        EventSeries series = new EventSeries(interval.start, interval.end);
        // One counters object, with its remaining fields zeroed, is stored under all four seconds
        // keys.
        TrafficCounters trafficCounters = new TrafficCounters(interval.flags, interval.slot, interval.group, interval.index, interval.count, interval.channel, interval.meanRate, interval.timestamp, 0, 0, 0, 0, 0, 0, 0L, 0.0D);
        series.putValue(errorSeconds.key, trafficCounters);
        series.putValue(severelyErroredSeconds.key, trafficCounters);
        series.putValue(unavailableSeconds.key, trafficCounters);
        series.putValue(frameLossSeconds.key, trafficCounters);
        List dateEvents = getDateEvents(series);
        series.putValue(eventDetected.key, new EventCollection(dateEvents));
        // These event names must match the ones getEventsFor routes to the configuration and
        // software lists.
        List configEvents = getConfigEvents(series, "Configuration changed");
        List softwareEvents = getSoftwareEvents(series, "Software changed");
        // The last two lists of the config data are new empty lists.
        series.putValue(configurationChanges.key, new ConfigData(configEvents, softwareEvents, new ArrayList(), new ArrayList()));
        series.putValue(rslMonitor.key, new RangeStatistics(interval.maxRate, interval.minRate, -100D, -20D, interval.peakRate, -100D, -20D, -100D, -20D, -50D));
        series.putValue(berMonitor.key, new RangeStats(interval.burst, interval.jitter, interval.loss));
        // Returns how many old buckets BucketList dropped to make room.
        return addBucket(series);
    }

    private synchronized int addBucket(EventSeries bucket)
    {
        if (!assertionsDisabled && bucket == null)
        {
            throw new AssertionError();
        }
        return buckets.add(bucket);
    }

    /**
     * Runs after a filter list changes. Every bucket with matching events has its "event"
     * collection set again to the events of its range, and a change event fires with that
     * bucket's column and 0 dropped.
     */
    private synchronized void processEvents(String eventName)
    {
        // Callbacks stay off while the shared filters are moved from bucket to bucket.
        detachListeners();
        for (int i = 0; i < buckets.size(); i++)
        {
            EventSeries eventSeries = buckets.get(i);
            // Bucket i is touched only when the recheck finds events of the given kind. Its
            // "event" collection is then reset from the plain date list, whatever the kind.
            List events = getEventsFor(eventSeries, eventName);
            if (events.size() > 0)
            {
                EventCollection eventCollection = (EventCollection)eventSeries.getValue("event");
                eventCollection.setEntries(getDateEvents(eventSeries));
                fireBucketsDropped(i, 0);
            }
        }

        attachListeners();
    }

    private List getEventsFor(EventSeries eventSeries, String eventName)
    {
        // Software and configuration names select their own filtered list; any other name,
        // including the empty one from onAnyChanged, uses the plain date list.
        if (eventName.equals("Software changed"))
        {
            return getSoftwareEvents(eventSeries, eventName);
        }
        if (eventName.equals("Configuration changed"))
        {
            return getConfigEvents(eventSeries, eventName);
        } else
        {
            return getDateEvents(eventSeries);
        }
    }

    private List getConfigEvents(EventSeries eventSeries, String eventName)
    {
        // Sets the range to the bucket's start and end dates, and adds the name to the name filter
        // on each call.
        configDateFilter.setRange(eventSeries.start.date, eventSeries.end.date);
        configEventNameFilter.addName(eventName);
        return configChangeFilters.getItems();
    }

    private List getSoftwareEvents(EventSeries eventSeries, String eventName)
    {
        softwareDateFilter.setRange(eventSeries.start.date, eventSeries.end.date);
        softwareEventNameFilter.addName(eventName);
        return softwareChangeFilters.getItems();
    }

    private List getDateEvents(EventSeries eventSeries)
    {
        dateFilter.setRange(eventSeries.start.date, eventSeries.end.date);
        return dateFilters.getItems();
    }

    private synchronized void addMonitor(ParameterInfo paramInfo)
    {
        monitors.add(paramInfo);
    }

    private void detachListeners()
    {
        dateFilters.removeCallback(sampleListener);
        configChangeFilters.removeCallback(configChangedListener);
        softwareChangeFilters.removeCallback(softwareChangedListener);
    }

    private void attachListeners()
    {
        dateFilters.addCallback(sampleListener);
        configChangeFilters.addCallback(configChangedListener);
        softwareChangeFilters.addCallback(softwareChangedListener);
    }

    private void fireBucketsDropped(int newBucketStartIndex, int droppedBucketsCount)
    {
        // The event carries the context's name along with the column and dropped count.
        ChangeEvent2 changeEvent = new ChangeEvent2(this, getContext().getName());
        changeEvent.put("column", new Integer(newBucketStartIndex));
        changeEvent.put("bucketsDropped", new Integer(droppedBucketsCount));
        changeSupport.fireChange(changeEvent);
    }

    private synchronized void onDelayedEvents(ChangeEvent2 event)
    {
        // Each queued event supplies one bucket index, and the whole batch goes to updateBuckets
        // as an update; an empty batch adds nothing.
        List events = (List)event.get("ListOfDelayedEvents");
        int changedIndexes[] = new int[events.size()];
        for (int i = 0; i < changedIndexes.length; i++)
        {
            ChangeEvent2 changeEvent = (ChangeEvent2)events.get(i);
            Integer idx = (Integer)changeEvent.get("bucketChangeIndex");
            changedIndexes[i] = idx.intValue();
        }

        updateBuckets(true, changedIndexes);
    }

    private synchronized void onConfigChanged()
    {
        // Each of these three handlers maps its filter list to the event name that processEvents
        // rechecks.
        processEvents("Configuration changed");
    }

    private synchronized void onSoftwareChanged()
    {
        processEvents("Software changed");
    }

    private synchronized void onAnyChanged()
    {
        processEvents("");
    }


    // The history raises no alarm of its own; the unit's alarms stand in its alarm models.
    public final boolean isAlarmed()
    {
        return false;
    }

    public static Class classForName(String class1)
    {
        try
        {
            return Class.forName(class1);
        }
        catch (ClassNotFoundException ex)
        {
            // Wraps ClassNotFoundException in a NoClassDefFoundError that keeps the original as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Filled on first use by initMonitors.
     */
    public static Class countersType;
    public static Class eventCollectionType;
    public static Class configDataType;
    public static Class rangeStatisticsType;
    public static Class rangeStatsType;

    /**
     * True when assertions are disabled for this class; ownType is cached on first use.
     */
    public static final boolean assertionsDisabled = !(PerformanceHistory.ownType == null ? (PerformanceHistory.ownType = PerformanceHistory.class) : PerformanceHistory.ownType).desiredAssertionStatus();
    public static Class ownType;

}
