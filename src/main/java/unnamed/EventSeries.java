/*
 * Holds a time span with non-null start and end dates, plus a map from string keys to Aggregatable
 * values. merge combines several series into one that runs from the earliest start to the latest
 * end, with each key's values aggregated across all inputs. clone copies the dates and the map
 * itself but shares the stored values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class EventSeries implements Cloneable
{
    private static final boolean assertionsDisabled = !EventSeries.class.desiredAssertionStatus();
    public ZonedDate start;
    public ZonedDate end;
    /**
     * Keys and values are both non-null, because putValue rejects null for either.
     */
    private HashMap valuesByKey;
    
    public EventSeries(final ZonedDate start, final ZonedDate end)
    {
        this.valuesByKey = new HashMap();
        if (start != null && end != null)
        {
            this.start = start;
            this.end = end;
            return;
        }
        throw new NullPointerException();
    }
    
    public final void putValue(final String key, final Aggregatable value)
    {
        if (key != null && value != null)
        {
            this.valuesByKey.put(key, value);
            return;
        }
        throw new NullPointerException();
    }
    
    /**
     * Returns null for a key that was never put.
     */
    public final Aggregatable getValue(final String s)
    {
        final Object value = this.valuesByKey.get(s);
        if (!assertionsDisabled && value != null && !(value instanceof Aggregatable))
        {
            throw new AssertionError();
        }
        return (Aggregatable) value;
    }
    
    // Merges the series into one covering the earliest start to the latest end, aggregating the values per key
    public static EventSeries merge(final EventSeries[] array)
    {
        if (array == null)
        {
            throw new NullPointerException();
        }
        final int length;
        // An empty array gives null, and a single series is returned as the same instance, not a
        // copy.
        if ((length = array.length) < 1)
        {
            return null;
        }
        if (length < 2)
        {
            return array[0];
        }
        final ArrayList list = new ArrayList();
        final EventSeries eventSeries = array[0];
        // Keys come from the first series only. When assertions are on, each later series must
        // hold the same number of keys.
        final String[] array2 = new String[eventSeries.valuesByKey.keySet().size()];
        eventSeries.valuesByKey.keySet().toArray(array2);
        collectValues(list, array2, eventSeries);
        // The result's bounds are built as new ZonedDate objects rather than reusing the inputs'
        // bound objects.
        ZonedDate zonedDate = new ZonedDate(eventSeries.start.date, eventSeries.start.zone);
        ZonedDate zonedDate2 = new ZonedDate(eventSeries.end.date, eventSeries.end.zone);
        for (int i = 1; i < length; ++i)
        {
            final EventSeries eventSeries2 = array[i];
            if (!assertionsDisabled && eventSeries2.valuesByKey.keySet().size() != array2.length)
            {
                throw new AssertionError();
            }
            collectValues(list, array2, eventSeries2);
            // Only a strictly earlier start or strictly later end replaces a bound, so on a tie
            // the zone already held is kept.
            if (eventSeries2.start.date.before(zonedDate.date))
            {
                zonedDate = new ZonedDate(eventSeries2.start.date, eventSeries2.start.zone);
            }
            if (eventSeries2.end.date.after(zonedDate2.date))
            {
                zonedDate2 = new ZonedDate(eventSeries2.end.date, eventSeries2.end.zone);
            }
        }
        final EventSeries eventSeries3 = new EventSeries(zonedDate, zonedDate2);
        for (int j = 0; j < array2.length; ++j)
        {
            final List list2;
            // For example, three series that each hold key k give list j three values. The first
            // value's aggregate then combines all three into the single value stored under k.
            final Aggregatable[] array3 = new Aggregatable[(list2 = (List)list.get(j)).size()];
            list2.toArray(array3);
            eventSeries3.putValue(array2[j], array3[0].aggregate(array3));
        }
        return eventSeries3;
    }
    
    /**
     * List i collects the values for key array[i]. The lists are created on the first call and
     * appended to on later ones, and a key missing from eventSeries adds null.
     */
    private static void collectValues(final List list, final String[] array, final EventSeries eventSeries)
    {
        for (int i = 0; i < array.length; ++i)
        {
        	final List list2;
            if (i < list.size())
            {
                list2 = (List)list.get(i);
            }
            else
            {
            	list2 = new ArrayList();
                list.add(list2);
            }
            list2.add(eventSeries.valuesByKey.get(array[i]));
        }
    }
    
    public final Object clone()
    {
        Object clone;
        try
        {
            final EventSeries eventSeries;
            (eventSeries = (EventSeries)super.clone()).start = (ZonedDate)this.start.clone();
            eventSeries.end = (ZonedDate)this.end.clone();
            // HashMap.clone is shallow, so the copy gets its own map but shares the Aggregatable
            // values.
            eventSeries.valuesByKey = (HashMap)this.valuesByKey.clone();
            clone = eventSeries;
        }
        catch (CloneNotSupportedException ex)
        {
            clone = null;
        }
        return clone;
    }
}
