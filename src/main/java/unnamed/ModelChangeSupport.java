/*
 * Keeps a list of Callback2 listeners and delivers ChangeEvent2 events to them, either a caller's
 * event or a default one built once at construction.
 */
package unnamed;

import javax.swing.event.EventListenerList;


public final class ModelChangeSupport
{
	private EventListenerList listeners = new EventListenerList();
	private ChangeEvent2 event = null;
	
	public ModelChangeSupport()
	{
		super();
		
		initEvent(this, "DefaultModelChangeEvent");
	}
	
	public ModelChangeSupport(final Object source_, final String name_)
	{
		super();
		
		initEvent(source_, name_);
	}
	
	private void initEvent(final Object source_, final String name_)
	{
		event = new ChangeEvent2(source_, name_);
	}
	
	public void addListener(final Callback2 listener)
	{
		Preconditions.requireNotNull(listener);
		
		// Removing first means a listener added twice is notified only once, and it moves to the
		// end of the list.
		listeners.remove(Callback2.class, listener);
		listeners.add(Callback2.class, listener);
	}
	
	public void removeListener(final Callback2 listener)
	{
		Preconditions.requireNotNull(listener);
		
		listeners.remove(Callback2.class, listener);
	}

	public void fireDefaultChange()
	{
		assert event != null;
		
		fireChange(event);
	}
	
	public void fireChange(final ChangeEvent2 event_)
	{
		assert event_ != null;
		
		final Object[] listeners = this.listeners.getListenerList();
		
		// EventListenerList stores class and listener pairs in one array; walking the pairs from
		// the end notifies the most recently added listener first. Listeners added or removed
		// during the loop do not affect this round.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
			if (listeners[i] == Callback2.class)
				((Callback2) listeners[i + 1]).onChange(event_);
	}
}
