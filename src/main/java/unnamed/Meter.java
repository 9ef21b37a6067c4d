package unnamed;

/**
 * The alarms of a DAC 155oM as the editors of its tributaries show them: the events of the unit's
 * catalog (7.3.1.10), each with its state.
 */
public class Meter extends AbstractItem implements Gauge {
    private final OidGauge alarms;

    public Meter(String name, ObjectRegistry registry, AlarmListener states, ViewContext context) {
        super(context);
        alarms = new OidGauge(name, registry, states, "7.3.1.10", false, context);
        addDependency(alarms, true);
        observe(alarms);
    }

    public final AlarmItem[] getAlarms() {
        return alarms.getAlarms();
    }

    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        fireChanged();
    }
}
