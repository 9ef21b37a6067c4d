/*
 * Keeps an in-memory list of alarm log entries fed by a reader, and tells views when it changes.
 * addEntry builds a BrowserEvent and drops it if an entry with the same id, code and time to the
 * second is already indexed. Otherwise it appends the entry, indexes it by time and by id, applies
 * the clear, remove or clear-all effect of its entry type, and sets the dirty flag. A daemon timer
 * checks that flag each second and posts fireChanged to the Swing event thread. A change from the
 * event source re-decorates every entry's details and refreshes at once, without using the flag.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

public final class AlarmLog
	extends AbstractItem implements AlarmLogListener
{
	private ModelFactory2 factory = null;
	/**
	 * Entries in arrival order; entries are never removed from this list, even when cleared.
	 */
	private List entries = new ArrayList();
	/**
	 * Duplicate index keyed by ChangeStrategy2 values built from id, code, calendar fields down to
	 * the second and the raw zone offset.
	 */
	private Map entriesByTime = new HashMap();
	/**
	 * Holds only entries that were RAISING_AND_ACTIVE when added; a later active entry with the
	 * same id replaces the earlier one here.
	 */
	private Map entriesById = new HashMap();
	private boolean dirty = false;
	private final ValueStore eventSource;
	/**
	 * Incremented for every BrowserEvent built in addEntry, including duplicates that are then
	 * dropped, so the stored sequence numbers can have gaps.
	 */
	private int nextIndex = 0;
	
	
	public AlarmLog(ViewContext context,
		final ModelFactory2 factory_, final AlarmLogReader reader_,
		final ValueStore eventSource_)
	{
		super(context);

		Preconditions.requireNotNull(factory_, eventSource_);
		
		factory = factory_;
		eventSource = eventSource_;
		
		addDependency(factory);
		addDependency(eventSource_);
		addDependency(reader_);
		
		reader_.addListener(this);
		observe(eventSource_);

		// Pending changes are pushed to the view once a second
        Timer timer = new Timer(true);
        // The first run is immediate and then repeats every 1000 ms; the daemon timer thread does
        // not keep the JVM alive.
        timer.scheduleAtFixedRate(new TimerTask()
        {
            public void run()
            {
                flushDirty();
            }
        }, 
        0, 1000);
	}
	
	public void onChange(final ChangeEvent2 event)
	{
		// Events from any other source are ignored here.
		if (event.getSource() == eventSource)
		{
			refreshPending();
		}
	}
	

	/**
	 * Rebuilds each decoratedDetails from the raw details, because the field names looked up in
	 * eventSource may have changed.
	 */
	private void refreshPending()
	{
		for (final Iterator i = entries.iterator(); i.hasNext();)
		{
			final BrowserEvent e;
			
			(e = (BrowserEvent) i.next()).decoratedDetails = decorateText(e.details);
		}
		
		scheduleRefresh();
	}
	
	/**
	 * Searches for "Prot" and, only if that is absent, for "Ring", then takes up to 6 characters
	 * from there, trimmed and lowercased, as a candidate field id. A null name becomes "Unknown"
	 * and an empty one "Unnamed"; text without a valid id is returned unchanged.
	 */
	private String decorateText(final String details)
	{
		if (details == null)
			return null;
		
		int fieldIndex = details.indexOf("Prot");
		
		if (fieldIndex == -1)
			fieldIndex = details.indexOf("Ring");
		
		if (fieldIndex != -1)
		{
			final String subzero;
			
			if (FieldId.isValid(subzero = details.substring(
				fieldIndex, Math.min(fieldIndex + 6, details.length())).trim().toLowerCase()))
			{
				String fieldName;

				fieldName = eventSource.getValue(FieldId.parse(subzero));
				
				if (fieldName == null)
					fieldName = "Unknown";
				else if (fieldName.length() == 0)
					fieldName = "Unnamed";

				return quoteLabel(details, fieldIndex, fieldName, subzero);
			}
		}
		
		return details;
	}
	
	/**
	 * Example: details "Alarm Ring12 down", fieldIndex 6, id "ring12", name "North" gives "Alarm "
	 * + "\"North\" [ring12] " + the text from index min(6+6+1, 17) = 13, which is "down". The +1
	 * drops one character after the id.
	 */
	private static String quoteLabel(final String details, final int fieldIndex,
		final String fieldName, final String subzero)
	{
		final StringBuffer result;
		(result = new StringBuffer()).append(details.substring(0, fieldIndex));
		result.append("\"");
		result.append(fieldName);
		result.append("\" [");
		result.append(subzero);
		result.append("] ");
		result.append(details.substring(Math.min(fieldIndex + subzero.length() + 1, details.length())));

		return result.toString();
	}
	

	public List getEntries()
	{
		assert entries != null;
		
		// Returns a copy in insertion order, so callers can iterate it while new entries arrive.
		return new ArrayList(entries);
	}

	
	/**
	 * Returns the most recently appended entry, or null when the log is empty.
	 */
	public synchronized BrowserEvent getLatestEntry()
	{
		BrowserEvent result = null;
		
		if (entries.size() > 0)
			result = (BrowserEvent) entries.get(entries.size() - 1);
		
		return result;
	}

	
	public void addEntry(final EventEntry eventDefinition, final String siteName,
		final String radioName, final boolean isActive, final String context, final ZonedDate dateTime,
		final int log2Index, final int eventSite, final String machine)
	{
		final PhysicalComponent component;
		
		try
		{
			component = factory.getOrCreateComponent(siteName, eventDefinition.componentType);
		}
		catch(IllegalArgumentException e)
		{
			// Rewraps the factory's exception with the log index, site name and alarm definition
			// so the failing record can be identified.
			throw new IllegalArgumentException("Can't get or create the owning component for event log index: "
				+ log2Index + ", context: " + siteName + ", alarm definition: " + eventDefinition);
		}

		assert component != null;

		final BrowserEvent insert = new BrowserEvent(
			eventDefinition,
			component,
			radioName,
			isActive,
			context,
			dateTime,
			log2Index,
			eventSite,
			decorateText(machine),
			machine,
			nextIndex++
		);		
		
		assert insert.dateTime != dateTime : "AlarmLogEntry should clone the radioDateTime!";
		
		// The duplicate check runs before any index is touched, so a repeated entry leaves the
		// list, both maps and the dirty flag unchanged.
		if (containsEntry(insert))
			return;
		
		entries.add(insert);
		indexByTime(insert);
		indexById(insert);
		handleEntryType(insert);
		markDirty();
	}
	
	/**
	 * Must build its key exactly as indexByTime does, or duplicates stop being detected. Two
	 * entries that differ only in milliseconds count as duplicates.
	 */
	private boolean containsEntry(final BrowserEvent entry)
	{
		final Calendar radioTime = entry.dateTime.toCalendar();
		 
		final ChangeStrategy2 key = new ChangeStrategy2(
			this,
			entry.id,
			entry.getCode(),
			radioTime.get(Calendar.YEAR),
			radioTime.get(Calendar.MONTH),
			radioTime.get(Calendar.DAY_OF_MONTH),
			radioTime.get(Calendar.HOUR_OF_DAY),
			radioTime.get(Calendar.MINUTE),
			radioTime.get(Calendar.SECOND),
			radioTime.getTimeZone().getRawOffset());
		
		return entriesByTime.containsKey(key);
	}
	
	private void indexByTime(final BrowserEvent entry)
	{
		final Calendar radioTime = entry.dateTime.toCalendar();
		 
		final ChangeStrategy2 key = new ChangeStrategy2(
			this,
			entry.id,
			entry.getCode(),
			radioTime.get(Calendar.YEAR),
			radioTime.get(Calendar.MONTH),
			radioTime.get(Calendar.DAY_OF_MONTH),
			radioTime.get(Calendar.HOUR_OF_DAY),
			radioTime.get(Calendar.MINUTE),
			radioTime.get(Calendar.SECOND),
			radioTime.getTimeZone().getRawOffset());
		
		entriesByTime.put(key, entry);
	}
	
	private void indexById(final BrowserEvent insert)
	{
		if (insert.state == AlarmState.RAISING_AND_ACTIVE)
		{
			final Integer id = new Integer(insert.id);

			entriesById.put(id, insert);
		}
	}
	
	private BrowserEvent findById(final int id)
	{
		final Integer key = new Integer(id);
		
		return (BrowserEvent) entriesById.get(key);
	}
	
	/**
	 * Type 1 clears the one active entry named by clearedId, where -1 means none. Type 2 clears
	 * the active entries at the same component location, and type 3 clears every indexed entry.
	 * Other types have no effect.
	 */
	private void handleEntryType(final BrowserEvent insert)
	{
		if (insert.entryType == 1)
		{
			final int id;
			
			if ((id = insert.clearedId) != -1)
				clearIfActive(findById(id));
		}
		else if (insert.entryType == 2)
			removeEntriesFor(insert.component);
		else if (insert.entryType == 3)
			clearAll();
	}
	
	/**
	 * Cleared entries stay in entriesById; a later clearIfActive on them returns false because
	 * they are no longer active.
	 */
	private void clearAll()
	{
		// Iterates a copy of the map values.
		for (final Iterator i = new ArrayList(entriesById.values()).iterator();
			i.hasNext();)
		{
			final BrowserEvent e;
			
			clearIfActive(e = (BrowserEvent) i.next());
		}
	}
	
	/**
	 * Matches entries by equal location, clears each one, and afterwards removes from the id index
	 * only those that were still active.
	 */
	private void removeEntriesFor(final PhysicalComponent component)
	{
		final List allEvents = new ArrayList(entriesById.values());
		
		final List doomed = new ArrayList();
		
		for (final Iterator i = allEvents.iterator(); i.hasNext();)
		{
			final BrowserEvent e = (BrowserEvent) i.next();

			if (e.component.getLocation().equals(component.getLocation()))
			{
				final boolean wasActive = clearIfActive(e);
				
				if (wasActive)
					doomed.add(e);
			}
		}
		
		for (int i = 0; i < doomed.size(); i++)
		{
			final BrowserEvent e = (BrowserEvent) doomed.get(i);
			
			entriesById.remove(new Integer(e.id));
		}
	}

	/**
	 * Returns true only when it actually cleared the entry; a null entry, such as an unknown id
	 * from findById, gives false.
	 */
	private static boolean clearIfActive(final BrowserEvent entry)
	{
		if (entry != null && entry.state == AlarmState.RAISING_AND_ACTIVE)
		{
			entry.clear();
			
			return true;
		}
		
		return false;
	}
	
	
	private void markDirty()
	{
        synchronized (this)
		{
            dirty = true;
        }
	}
	
	/**
	 * The flag is read and reset under the lock, so entries added while the refresh is posted set
	 * it again for the next tick; the posting happens outside the lock.
	 */
	private void flushDirty()
	{
		final boolean needUpdate;
        
		synchronized (this)
		{
            needUpdate = dirty;
            
            dirty = false;
        }
        
        if (needUpdate)
            scheduleRefresh();
    }

	private void scheduleRefresh()
	{
		// fireChanged always runs on the Swing event dispatch thread, whichever thread called
		// this.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				fireChanged();
			}
		});
	}
}
