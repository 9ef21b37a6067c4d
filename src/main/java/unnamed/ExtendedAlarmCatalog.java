package unnamed;

/**
 * The event tree of a DAC on a terminal of the 7.4 events.
 */
public final class ExtendedAlarmCatalog extends UnitEventCatalog {
    public ExtendedAlarmCatalog(String name, AlarmRegistry registry) {
        super(name, registry, "7.4.1.4", "DAC");
    }
}
