package unnamed;

// A unit's alarms as its channel views show them: each event of the unit with its state.
public interface Gauge extends Observable, Displayable {
    AlarmItem[] getAlarms();
}
