package unnamed;

/**
 * The severity of a unit: that of the most severe of its alarms that are active, None when none is.
 * A unit with no catalog of its alarms has no severity to show.
 */
public final class UnitSeverity extends AbstractItem implements LevelSource {
    private final Monitor alarms;
    private final AlarmListener states;

    public UnitSeverity(Monitor alarms, AlarmListener states, ViewContext context) {
        super(context);
        this.alarms = alarms;
        this.states = states;
        if (alarms != null) {
            addDependency(alarms, true);
            addDependency(states, true);
            observe(states, true);
        }
    }

    public final Severity getSeverity() {
        Severity level = Severity.NONE;
        EventEntry[] entries = isAvailable() ? alarms.getAlarms() : new EventEntry[0];
        for (int i = 0; i < entries.length; i++) {
            AlarmItem item = new AlarmItem(entries[i]);
            states.readAlarmState(item);
            if (item.isActive() && entries[i].severity.compareTo(level) > 0) {
                level = entries[i].severity;
            }
        }
        return level;
    }

    public final boolean allEnabled() {
        return true;
    }

    public final boolean isAvailable() {
        return alarms != null && alarms.isReady() && states.isReady();
    }
}
