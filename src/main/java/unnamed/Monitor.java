package unnamed;

/**
 * A source of alarm and event entries, such as a unit's AlarmRegistry.
 */
public interface Monitor extends Displayable {
    EventEntry[] getAlarms();

    boolean isReady();
}
