package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarms of one unit: the events of its catalog under the unit's event OID, each with the state
 * read from the unit's alarm bytes. Where the catalog groups its events (the 7.4 events), a group
 * entry is a heading, not an alarm.
 */
public final class OidGauge extends AbstractItem implements Gauge {
    private final ObjectRegistry registry;
    private final AlarmListener states;
    private final String oid;
    private final boolean grouped;
    private AlarmItem[] alarms = new AlarmItem[0];

    public OidGauge(String name, ObjectRegistry registry, AlarmListener states, String oid, boolean grouped, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(name, registry, states, oid);
        this.registry = registry;
        this.states = states;
        this.oid = oid;
        this.grouped = grouped;
        addDependency(registry, true);
        addDependency(states, true);
        observe(registry);
        observe(states);
    }

    public final synchronized AlarmItem[] getAlarms() {
        return alarms;
    }

    public final void refreshState() {
        List items = new ArrayList();
        if (registry.isReady() && states.isReady()) {
            EventEntry[] events = registry.getObjects();
            for (int i = 0; i < events.length; i++) {
                String event = events[i].eventOid.toString();
                if ((event.equals(oid) || event.startsWith(oid + ".")) && !(grouped && events[i].severity == Severity.CATEGORY)) {
                    AlarmItem item = new AlarmItem(events[i]);
                    states.readAlarmState(item);
                    items.add(item);
                }
            }
        }
        synchronized (this) {
            alarms = (AlarmItem[]) items.toArray(new AlarmItem[items.size()]);
        }
    }

    public final void onChange(ChangeEvent2 event) {
        refreshState();
        fireChanged();
    }
}
