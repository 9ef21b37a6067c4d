package unnamed;

/**
 * The event tree of an NCC on a terminal of the 7.3 events.
 */
public final class BasicEventSet extends UnitEventCatalog {
    public BasicEventSet(String name, AlarmRegistry registry) {
        super(name, registry, "7.3.1.2", "NCC");
    }
}
