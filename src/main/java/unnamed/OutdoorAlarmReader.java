package unnamed;

/**
 * The event tree of an AUX unit on a terminal of the 7.3 events.
 */
public final class OutdoorAlarmReader extends UnitEventCatalog {
    public OutdoorAlarmReader(String name, AlarmRegistry registry) {
        super(name, registry, "7.3.1.5", "AUX");
    }
}
