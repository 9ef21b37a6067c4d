package unnamed;

import java.util.EventListener;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

/**
 * Keeps listeners of one type and hands them events of one type through dispatch.
 */
public abstract class EventDispatcherBase {
    private final Class listenerType;
    private final Class eventType;
    private final EventListenerList listeners = new EventListenerList();

    protected EventDispatcherBase(Class listenerType, Class eventType) {
        Preconditions.requireNotNull(listenerType, eventType);
        this.listenerType = listenerType;
        this.eventType = eventType;
    }

    public abstract void dispatch(EventListener listener, EventObject event);

    public final void add(EventListener listener) {
        Preconditions.requireInstance(listenerType, listener);
        listeners.add(listenerType, listener);
    }

    public final void fire(EventObject event) {
        Preconditions.requireInstance(eventType, event);
        Object[] list = listeners.getListenerList();
        for (int i = 0; i < list.length; i += 2) {
            dispatch((EventListener) list[i + 1], event);
        }
    }
}
