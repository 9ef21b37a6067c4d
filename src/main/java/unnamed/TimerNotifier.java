package unnamed;

import java.util.EventObject;

// The event a diagnostic timer sends its observers; the source is the timer.
public final class TimerNotifier extends EventObject {
    public TimerNotifier(Object timer) {
        super(timer);
    }
}
