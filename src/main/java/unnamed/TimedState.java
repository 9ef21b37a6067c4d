package unnamed;

/**
 * One state of a timed control: the value chosen on its switch and its duration in seconds, 0 for
 * the default state (the control is off) and -1 for always on.
 */
public final class TimedState {
    public static final TimedState UNKNOWN = new TimedState("Unknown");
    // The choices of an on/off control: OFF takes it out of its default (off) state.
    public static final TimedState OFF = new TimedState("On");
    public static final TimedState DEFAULT = new TimedState("Off");

    public final WidgetOptions options;
    public final int index;
    public final Object value;
    private final String label;

    private TimedState(String label) {
        this.options = null;
        this.index = 0;
        this.value = this;
        this.label = label;
    }

    public TimedState(WidgetOptions options, int index, Object value) {
        this.options = options;
        this.index = index;
        this.value = value;
        this.label = null;
    }

    public boolean isDefault() {
        return this != UNKNOWN && index == 0;
    }

    public boolean isAlwaysOn() {
        return index == -1;
    }

    /**
     * The duration as h:mm:ss or m:ss.
     */
    public String getText() {
        if (isAlwaysOn()) {
            return "Always on";
        }
        int hours = index / 3600;
        int minutes = index / 60 % 60;
        int seconds = index % 60;
        String text = (hours > 0 ? hours + ":" + (minutes < 10 ? "0" : "") : "") + minutes + ":";
        return text + (seconds < 10 ? "0" : "") + seconds;
    }

    public String getTimeout() {
        return getText() + (index >= 3600 ? " h" : " min");
    }

    public boolean sameAs(TimedState other) {
        return other != null && value == other.value && index == other.index;
    }

    public String toString() {
        return label != null ? label : String.valueOf(value);
    }
}
