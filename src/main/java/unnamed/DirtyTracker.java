package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Tracks unsaved edits of a field and tells its listeners when an edit is committed or flushed.
public final class DirtyTracker {
    public boolean dirty = false;
    private final List listeners = new ArrayList();
    private Object source;

    public void add(UpdateListener listener, Object source) {
        this.source = source;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(UpdateListener listener) {
        listeners.remove(listener);
    }

    // The edit is done: the listeners are told even when nothing changed since the last report.
    public void commit() {
        dirty = false;
        fire();
    }

    // Reports the pending edit, if there is one.
    public void flush() {
        if (dirty) {
            dirty = false;
            fire();
        }
    }

    private void fire() {
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            Object listener = i.next();
            if (listener instanceof HistoryListener) {
                ((HistoryListener) listener).changed(new HistoryEvent(source));
            }
        }
    }
}
