/*
 * Specialises EventDispatcherBase for ForwardingListener. The base class is given the listener
 * type and EventObject as the event type, and dispatch hands each event to the listener's handle
 * method.
 */
package unnamed;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Listener type and event type are both cached in shared static fields for
 * later instances.
 */
public final class ListenerAdapter extends EventDispatcherBase {
    public ListenerAdapter() {
        super(listenerClass == null ? (listenerClass = ForwardingListener.class) : listenerClass, eventClass == null ? (eventClass = EventObject.class) : eventClass);
    }

    /**
     * A listener that is not a ForwardingListener makes this cast throw ClassCastException.
     */
    public final void dispatch(EventListener listener, EventObject event) {
        ((ForwardingListener) listener).handle(event);
    }

    private static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }

    public static Class listenerClass;
    public static Class eventClass;
}
