package unnamed;

/**
 * The event tree of an NCC on a terminal of the 7.4 events.
 */
public final class ExtendedEventSet extends UnitEventCatalog {
    public ExtendedEventSet(String name, AlarmRegistry registry) {
        super(name, registry, "7.4.1.2", "NCC");
    }
}
