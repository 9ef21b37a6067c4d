/*
 * Batches change events: onChange appends each event to a pending list under the queue's lock, and
 * a daemon timer fires every delayMillis, swaps the list for an empty one under the same lock,
 * then, outside the lock, forwards one combined event to the callback.
 */
package unnamed;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public final class DelayedEventQueue implements Callback2 {
	private List<ChangeEvent2> pending = new Vector();
	public DelayedEventQueue( final Callback2 callback, int delayMillis ) {
		super();
		Timer timer = new Timer( true );
		// Periodically passes all queued events on as one combined event.
		timer.scheduleAtFixedRate(
				new TimerTask() {
					public void run() {
						List<ChangeEvent2> eventsToSend;
						synchronized( DelayedEventQueue.this ) {
							// Taking the list and replacing it in one locked step means events
							// arriving during delivery go into the next batch, not lost and not
							// sent twice.
							eventsToSend = getPending(DelayedEventQueue.this);
							setPending( DelayedEventQueue.this, new Vector() );
						}
						if( eventsToSend.size() != 0 ) {
							ChangeEvent2 delayedEvent = new ChangeEvent2(
									eventsToSend.get( 0 ).getSource() ,
									eventsToSend.get( 0 ).name );
							delayedEvent.put( "ListOfDelayedEvents", eventsToSend );
							callback.onChange( delayedEvent );
						}
					}
				}, delayMillis, delayMillis );
	}

	@Override
	public void onChange( ChangeEvent2 event ) {
		synchronized( this ) {
			// The combined event copies only the first event's source and name, so every event in
			// a batch must share them; with assertions enabled a mismatch throws AssertionError.
			assert (pending.size() == 0)
					|| ((event.getSource() == pending.get( 0 ).getSource())
					&& (event.name == pending.get( 0 ).name));
			pending.add( event );
		}
	}

	public static List<ChangeEvent2> getPending( DelayedEventQueue source ) {
		return source.pending;
	}

	public static List<ChangeEvent2> setPending( DelayedEventQueue source , List value ) {
		source.pending = value;
		return value;
	}

}
