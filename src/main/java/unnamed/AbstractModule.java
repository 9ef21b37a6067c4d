package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base of the polled modules. The listeners of its hold state hear when its view is hidden (hold),
 * shown again (resume) and dropped (release).
 */
public abstract class AbstractModule extends AbstractStatePanel {
    private final List holdListeners = new ArrayList();

    public AbstractModule(ViewContext context) {
        super(context);
    }

    public final synchronized void addStateListener(HoldListener listener) {
        Preconditions.requireNotNull(listener);
        holdListeners.add(listener);
    }

    // A detached module no longer follows the state of its view.
    public final synchronized void detachAll() {
        holdListeners.clear();
    }

    // Clears the data read from the terminal; a module that keeps none does nothing.
    public void resetState() {
    }

    public void notifyState() {
        fireChanged();
    }

    // The module is not responding: it holds no valid data until it answers again.
    public void notifyAlarm() {
        valid = false;
        fireChanged();
    }

    public void onDeactivated() {
    }

    public void onActivate() {
        for (Iterator it = listeners().iterator(); it.hasNext();) {
            ((HoldListener) it.next()).onResume();
        }
    }

    public void onDeactivate() {
        for (Iterator it = listeners().iterator(); it.hasNext();) {
            ((HoldListener) it.next()).onHold();
        }
    }

    public void onStop() {
        for (Iterator it = listeners().iterator(); it.hasNext();) {
            ((HoldListener) it.next()).onRelease();
        }
    }

    private synchronized List listeners() {
        return new ArrayList(holdListeners);
    }
}
