package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The terminal as a whole: the component at the root of its parts. It holds the models of the
 * terminal, building each through its context the first time it is required, and its listeners
 * hear the changes of the models it built.
 */
public final class RootComponent implements ChannelState, Callback2 {
    // Builds the models; the owner sets it before the first lookup.
    public RouteResult context;
    private final Poll location;
    private final Map types = new HashMap();
    private final Map roles = new HashMap();
    private boolean refreshing = false;
    private final Map models = new HashMap();
    private final List built = new ArrayList();
    private final ModelChangeSupport listeners = new ModelChangeSupport();

    public RootComponent(Poll location) {
        this.location = location;
    }

    // The model answers for its type on every channel.
    public synchronized void registerType(ComponentType type, Observable model) {
        Preconditions.requireNotNull(type, model);
        types.put(type, model);
    }

    // Models asked for on that channel come from the component given; this one builds its own.
    public synchronized void registerRole(ChannelType channel, ComponentHost component) {
        Preconditions.requireNotNull(channel, component);
        roles.put(channel, component);
    }

    /**
     * Throws IllegalArgumentException when a required model cannot be built.
     */
    public Observable findModel(ComponentType type, ChannelType channel, boolean required) {
        ComponentHost component;
        ColumnSpec key = new ColumnSpec(type, channel);
        synchronized (this) {
            if (types.containsKey(type)) {
                return (Observable) types.get(type);
            }
            component = (ComponentHost) roles.get(channel);
            if ((component == null || component == this) && (models.containsKey(key) || !required)) {
                return (Observable) models.get(key);
            }
        }
        if (component != null && component != this) {
            return component.findModel(type, channel, required);
        }
        Observable model = context.create(type, new ViewContext(type.name()));
        if (model == null) {
            throw new IllegalArgumentException("No model of type " + type + " for " + channel);
        }
        synchronized (this) {
            // A model built meanwhile by another lookup wins.
            if (models.containsKey(key)) {
                return (Observable) models.get(key);
            }
            models.put(key, model);
            built.add(model);
        }
        model.addCallback(this);
        return model;
    }

    public final Poll getPoll() {
        return location;
    }

    // The terminal is no unit of its own.
    public final UnitComponentType getKind() {
        return null;
    }

    public final PhysicalComponent getOwner() {
        return null;
    }

    public final ChannelState getLink() {
        return null;
    }

    // Role 1 is the models that can be in alarm.
    public synchronized List getComponents(int role) {
        List list = new ArrayList();
        for (Iterator it = built.iterator(); it.hasNext();) {
            Object model = it.next();
            if (role == 1 && model instanceof AlarmComponent) {
                list.add(model);
            }
        }
        return list;
    }

    // A model that depends on the device refreshes it again while this runs: that refresh is this one.
    public void refresh() {
        Object[] held;
        synchronized (this) {
            if (refreshing) {
                return;
            }
            refreshing = true;
            held = built.toArray();
        }
        try {
            for (int i = 0; i < held.length; i++) {
                if (held[i] instanceof AbstractItem) {
                    ((AbstractItem) held[i]).refresh();
                }
            }
        } finally {
            synchronized (this) {
                refreshing = false;
            }
        }
    }

    private final ThreadLocal relaying = new ThreadLocal();

    public void addListener(Callback2 listener) {
        listeners.addListener(listener);
    }

    // A model that hears the unit and fires again on its change would come back here: that change is this one.
    public void onChange(ChangeEvent2 event) {
        if (relaying.get() != null) {
            return;
        }
        relaying.set(Boolean.TRUE);
        try {
            listeners.fireChange(event);
        } finally {
            relaying.remove();
        }
    }
}
