package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tells its listeners of pair events, in the order they were added.
 */
public final class Notifier {
    private final List listeners = new ArrayList();

    public synchronized void add(Callback2 listener) {
        Preconditions.requireNotNull(listener);
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void remove(Callback2 listener) {
        listeners.remove(listener);
    }

    // Listeners get a change named after the event's kind, holding its value under that name.
    public void fire(PairEvent event) {
        ChangeEvent2 change = new ChangeEvent2(event.getSource(), event.kind.name());
        change.put(event.kind.name(), event.value);
        List copy;
        synchronized (this) {
            copy = new ArrayList(listeners);
        }
        for (Iterator it = copy.iterator(); it.hasNext();) {
            ((Callback2) it.next()).onChange(change);
        }
    }
}
