package unnamed;

import java.util.EventListener;
import java.util.EventObject;

// Tells its history listeners of each change.
public final class ListenerList extends EventDispatcherBase {
    public ListenerList() {
        super(HistoryListener.class, HistoryEvent.class);
    }

    public void dispatch(EventListener listener, EventObject event) {
        ((HistoryListener) listener).changed((HistoryEvent) event);
    }
}
