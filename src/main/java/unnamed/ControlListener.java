package unnamed;

/**
 * The event tree of a DAC 155oM on a terminal of the 7.3 events.
 */
public final class ControlListener extends UnitEventCatalog {
    public ControlListener(String name, AlarmRegistry registry) {
        super(name, registry, "7.3.1.10", "DAC 155oM");
    }
}
