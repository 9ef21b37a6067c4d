package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Passes device events to its observers, each added once, in the order they were added.
 */
public final class EventNotifier {
    private final List observers = new ArrayList();

    public synchronized void addObserver(DeviceListener observer) {
        Preconditions.requireNotNull(observer);
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(DeviceListener observer) {
        observers.remove(observer);
    }

    public void dispatch(DeviceEvent event) {
        List copy;
        synchronized (this) {
            copy = new ArrayList(observers);
        }
        for (Iterator it = copy.iterator(); it.hasNext();) {
            ((DeviceListener) it.next()).deviceChanged(event);
        }
    }
}
