package unnamed;

/**
 * The event tree of an AUX unit on a terminal of the 7.4 events.
 */
public final class IndoorAlarmReader extends UnitEventCatalog {
    public IndoorAlarmReader(String name, AlarmRegistry registry) {
        super(name, registry, "7.4.1.5", "AUX");
    }
}
