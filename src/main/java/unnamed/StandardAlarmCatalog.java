package unnamed;

/**
 * The event tree of a DAC on a terminal of the 7.3 events.
 */
public final class StandardAlarmCatalog extends UnitEventCatalog {
    public StandardAlarmCatalog(String name, AlarmRegistry registry) {
        super(name, registry, "7.3.1.4", "DAC");
    }
}
