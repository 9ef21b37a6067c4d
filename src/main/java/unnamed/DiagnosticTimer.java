/*
 * Holds an on/off state encoded as an integer duration, where -1 means always on and 0 means off.
 * Each real change is reported to one optional listener and to every registered TimerObserver.
 * setOn notifies both, while setOnQuietly skips the listener but still informs the observers.
 */
package unnamed;

public final class DiagnosticTimer {
    /**
     * Public and writable, so assigning it directly bypasses all notification. isOn treats any
     * nonzero value as on.
     */
    public int duration;
    public TimerListener listener = null;
    private final EventDispatcher observers = new EventDispatcher();
    private final TimerNotifier notifier = new TimerNotifier(this);

    public DiagnosticTimer() {
        this(0);
    }

    private DiagnosticTimer(int i) {
        duration = i;
    }

    public final void setOn(boolean on) {
        applyOn(on, true);
    }

    private void applyOn(boolean on, boolean notify) {
        final DiagnosticTimer t;
        final int i;
        if (on) {
            t = this;
            i = -1;
        } else {
            t = this;
            i = 0;
        }

        t.applyDuration(i, notify);
    }

    private void applyDuration(int duration, boolean notify) {
        // Setting the same value again does nothing, so repeated setOn(true) calls notify only
        // once.
        if (duration != this.duration) {
            this.duration = duration;
            if (notify) {
                notifyListener();
            }

            notifyObservers();
        }

    }

    private void notifyListener() {
        if (listener != null) {
            listener.timerChanged(this);
        }
    }

    public final boolean isOn() {
        return duration != 0;
    }

    public final String toString() {
        return (new StringBuffer()).append("DiagnosticControlTimer[").append(duration).append("]").toString();
    }

    public static DiagnosticTimer fromDuration(int duration) throws InvalidDurationException {
        // Only -1 and 0 are accepted; any other value, such as 5, throws InvalidDurationException.
        switch (duration) {
            case -1:
                return new DiagnosticTimer(-1);

            case 0:
                return new DiagnosticTimer(0);
        }

        throw new InvalidDurationException((new StringBuffer()).append("Duration '").append(duration).append("' not currently supported").toString());
    }

    public final void addObserver(TimerObserver observer) {
        observers.add(observer);
    }

    private void notifyObservers() {
        observers.fire(notifier);
    }

    public final void setOnQuietly(boolean on) {
        applyOn(on, false);
    }

    public final String getStateName() {
        if (isOn())
            return "Always on";
        else
            return "Off";
    }
}
