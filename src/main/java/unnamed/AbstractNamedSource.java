package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Abstract implementation of an event source using ChangeListener2 delegation.
 */
public abstract class AbstractNamedSource implements ChangeListener2 {

    /**
     * Ui-level label of this data source.
     */
    private String name;

    /**
     * Stores callbacks.
     */
    private ModelChangeSupport listeners;

    /**
     * Re-use this ChangeEvent2 indefinitely.
     */
    private final ChangeEvent2 event;

    public AbstractNamedSource(String name) {
        if (name == null) {
            // The source must have a name, because the shared event is built from it.
            throw new NullPointerException();
        }

        this.name = name;
        listeners = new ModelChangeSupport();
        // One event instance is created here, and every fireEvent hands that same instance to
        // listeners.
        event = new ChangeEvent2(this, this.name);
    }

    public final void addListener(Callback2 listener) {
        listeners.addListener(listener);
    }

    public final void removeListener(Callback2 listener) {
        listeners.removeListener(listener);
    }

    public final void fireEvent() {
        listeners.fireChange(event);
    }

    public abstract boolean matches(BrowserEvent event);

    /**
     * Removes all entries from the list which do not match this NamedSource. This may consume any number of entries,
     * from all to none.
     */
    public final void filter(List list) {
        // Removes entries from the caller's list in place, so the list must support removal.
        Iterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            BrowserEvent event = (BrowserEvent) iterator.next();
            if (!matches(event)) {
                iterator.remove();
            }
        }
    }
}
