package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The requests of a handler model, each a RadioLink: started together once the queue is started
 * and enabled, stopped together when it is cleared or disabled.
 */
public final class TaskQueue {
    private final List links = new ArrayList();
    private boolean started = false;
    private boolean enabled = true;

    public synchronized void add(RadioLink link) {
        links.add(link);
        if (started && enabled) {
            link.start();
        }
    }

    public synchronized void start() {
        started = true;
        run(enabled);
    }

    // Stops the requests and drops them.
    public synchronized void clear() {
        run(false);
        links.clear();
        started = false;
    }

    public synchronized void reset() {
        clear();
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (started) {
            run(enabled);
        }
    }

    // The state is the retry count each request is made with.
    public synchronized void update(int state) {
        for (Iterator it = links.iterator(); it.hasNext();) {
            ((RadioLink) it.next()).setRetryCount(state);
        }
    }

    private void run(boolean on) {
        for (Iterator it = links.iterator(); it.hasNext();) {
            RadioLink link = (RadioLink) it.next();
            if (on) {
                link.start();
            } else {
                link.stop();
            }
        }
    }
}
