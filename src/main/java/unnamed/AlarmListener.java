package unnamed;

/**
 * Gives alarm items their state from the terminal and tells its callbacks when the state changes.
 */
public interface AlarmListener extends Observable, Displayable {
    boolean isReady();

    void readAlarmState(AlarmItem item);
}
