package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import wmt.common.framework.EventOID;

/**
 * The problems of one unit: each problem type is watched by handlers over the unit's alarms, and
 * the unit shows the types whose alarms are active. Handlers registered under an index make one
 * group of icons.
 */
public abstract class BaseUnit extends AbstractItem implements Subsystem {
    private final String name;
    private final Monitor alarms;
    private final AlarmListener states;
    private final Poll poll;
    private final List handlers = new ArrayList();
    private boolean registered;

    public BaseUnit(String name, Monitor alarms, AlarmListener states, ModelFactory2 units, Poll poll, ChannelState unit,
            ViewContext context) {
        super(context);
        Preconditions.requireNotNull(name, alarms, states, units);
        this.name = name;
        this.alarms = alarms;
        this.states = states;
        this.poll = poll;
        addDependency(alarms, true);
        addDependency(states, true);
        addDependency(units);
        observe(states, true);
    }

    // The handlers are registered when the unit starts, after the subclass has set its fields.
    public void onStart() {
        synchronized (this) {
            if (registered) {
                return;
            }
            registered = true;
        }
        registerHandlers();
    }

    // The base unit watches no problem of its own; a subclass adds its handlers after calling this.
    public void registerHandlers() {
    }

    public final String getName() {
        return name;
    }

    public final Poll getPoll() {
        return poll;
    }

    protected final synchronized void addHandler(int index, ProblemType type, Handler handler) {
        Preconditions.requireNotNull(type, handler);
        handler.index = index;
        handler.type = type;
        handlers.add(handler);
    }

    /**
     * A handler of the alarms under the event OID given (a prefix of theirs); a latched one stays
     * active until the unit is refreshed.
     */
    protected final Handler createHandler(EventOID range, boolean latched) {
        return new Handler(range, latched);
    }

    // The problem types of the group whose alarms are active, each once.
    public synchronized IconItem[] getIcons(int index) {
        List active = new ArrayList();
        for (Iterator it = handlers.iterator(); it.hasNext();) {
            Handler handler = (Handler) it.next();
            if (handler.index == index && !active.contains(handler.type) && handler.isActive()) {
                active.add(handler.type);
            }
        }
        return (IconItem[]) active.toArray(new IconItem[active.size()]);
    }

    public void refreshState() {
        synchronized (this) {
            for (Iterator it = handlers.iterator(); it.hasNext();) {
                ((Handler) it.next()).latch = false;
            }
        }
    }

    protected final class Handler {
        private final String prefix;
        private final boolean latched;
        private int index;
        private ProblemType type;
        private boolean latch;

        private Handler(EventOID range, boolean latched) {
            Preconditions.requireNotNull(range);
            this.prefix = range.toString() + ".";
            this.latched = latched;
        }

        boolean isActive() {
            if (!states.isReady() || !alarms.isReady()) {
                return false;
            }
            boolean active = false;
            EventEntry[] entries = alarms.getAlarms();
            for (int i = 0; i < entries.length && !active; i++) {
                if (entries[i].eventOid.toString().startsWith(prefix)) {
                    AlarmItem item = new AlarmItem(entries[i]);
                    states.readAlarmState(item);
                    active = item.isActive();
                }
            }
            latch = latched && (latch || active);
            return active || latch;
        }
    }

    // An NCC's problems, from its status, control, diagnostic and data events under the root given.
    protected final void addNccHandlers(String events) {
        addHandler(0, ProblemType.REPLACEMENT_REQUIRED, createHandler(new EventOID(events + ".1.1"), false));
        addHandler(0, ProblemType.CONFIGURATION_PROBLEM, createHandler(new EventOID(events + ".2"), false));
        addHandler(0, ProblemType.SYSTEM_FAILURE, createHandler(new EventOID(events + ".4.1"), false));
        addHandler(0, ProblemType.SYSTEM_WARNING, createHandler(new EventOID(events + ".4.2"), false));
        addHandler(0, ProblemType.DIAGNOSTICS_ACTIVE, createHandler(new EventOID(events + ".3"), false));
    }
}
