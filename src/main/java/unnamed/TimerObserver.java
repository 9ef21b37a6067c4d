package unnamed;

import java.util.EventListener;

// Told when a diagnostic timer is switched on or off.
public interface TimerObserver extends EventListener {
    void updated();
}
