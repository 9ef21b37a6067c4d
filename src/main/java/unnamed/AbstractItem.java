package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// Base of the models: callbacks hear its changes, and its dependencies run with it.
public abstract class AbstractItem implements Observable, Displayable, ChangeSource, Callback2 {
    private final ViewContext context;
    private final ModelChangeSupport callbacks;
    private final List dependencies = new ArrayList();
    private final List required = new ArrayList();
    private final List forwarded = new ArrayList();
    private int starts;
    private int activations;
    private boolean starting;
    private boolean batchUpdate;
    private boolean changedInBatch;
    private ActionCommand handler;
    // The values the terminal sent that the handler's last run could not use; null while it runs.
    private volatile String[] warnings = new String[0];

    protected boolean started;

    // When set, starting the item also refreshes it.
    public boolean autoRefresh = true;

    public AbstractItem(ViewContext context) {
        Preconditions.requireNotNull(context);
        this.context = context;
        callbacks = new ModelChangeSupport(this, context.getName());
    }

    public final ViewContext getContext() {
        return context;
    }

    // The command that reads the item from the terminal on refresh and writes it on commit.
    public void setHandler(ActionCommand handler) {
        Preconditions.requireNotNull(handler);
        this.handler = handler;
    }

    // The command that reads and writes the item, or null.
    public ActionCommand getHandler() {
        return handler;
    }

    public void addCallback(Callback2 callback) {
        callbacks.addListener(callback);
    }

    public void removeCallback(Callback2 callback) {
        callbacks.removeListener(callback);
    }

    public void fireChanged() {
        fireChanged(new ChangeEvent2(this, context.getName()));
    }

    // The value, when given, is kept in the event under the change's name.
    public void fireChanged(String name, Object value) {
        ChangeEvent2 event = new ChangeEvent2(this, name);
        if (value != null) {
            event.put(name, value);
        }
        fireChanged(event);
    }

    // During a batch update events are held back, and one change is fired when it ends.
    public void fireChanged(ChangeEvent2 event) {
        if (batchUpdate) {
            changedInBatch = true;
            return;
        }
        callbacks.fireChange(event);
    }

    public void setBatchUpdate(boolean batchUpdate) {
        this.batchUpdate = batchUpdate;
        if (!batchUpdate && changedInBatch) {
            changedInBatch = false;
            fireChanged();
        }
    }

    public void observe(Observable source) {
        observe(source, false);
    }

    // With forward set, changes of the source are also passed on to this item's callbacks.
    public void observe(Observable source, boolean forward) {
        Preconditions.requireNotNull(source);
        source.addCallback(this);
        if (forward && !forwarded.contains(source)) {
            forwarded.add(source);
        }
    }

    public void onChange(ChangeEvent2 event) {
        if (forwarded.contains(event.getSource())) {
            fireChanged(event);
        }
    }

    public void addDependency(Displayable item) {
        addDependency(item, false);
    }

    // A required dependency must be ready before this item is.
    public void addDependency(Displayable item, boolean isRequired) {
        Preconditions.requireNotNull(item);
        if (isRequired && !required.contains(item)) {
            required.add(item);
        }
        if (dependencies.contains(item)) {
            return;
        }
        dependencies.add(item);
        if (item instanceof AbstractItem) {
            AbstractItem child = (AbstractItem) item;
            if (started) {
                child.start();
            }
            if (activations > 0) {
                child.activate();
            }
        }
    }

    // Starts are counted, so a shared item stops only when its last user disposes it.
    public void start() {
        if (starts++ > 0) {
            return;
        }
        for (Iterator it = items(); it.hasNext();) {
            ((AbstractItem) it.next()).start();
        }
        started = true;
        onStart();
        if (autoRefresh) {
            // The dependencies refreshed themselves as they started.
            starting = true;
            try {
                refresh();
            } finally {
                starting = false;
            }
        }
    }

    public void dispose() {
        if (starts == 0 || --starts > 0) {
            return;
        }
        started = false;
        onStop();
        for (Iterator it = items(); it.hasNext();) {
            ((AbstractItem) it.next()).dispose();
        }
    }

    // An active item is shown, and stays started until it is deactivated.
    public void activate() {
        if (activations++ > 0) {
            return;
        }
        start();
        for (Iterator it = items(); it.hasNext();) {
            ((AbstractItem) it.next()).activate();
        }
        onActivate();
    }

    public void deactivate() {
        if (activations == 0 || --activations > 0) {
            return;
        }
        onDeactivate();
        for (Iterator it = items(); it.hasNext();) {
            ((AbstractItem) it.next()).deactivate();
        }
        dispose();
    }

    public boolean isActive() {
        return activations > 0;
    }

    // The items that the refresh running on this thread has reached: one that many depend on reads once.
    private static final ThreadLocal reached = new ThreadLocal();

    public void refresh() {
        Set passed = (Set) reached.get();
        boolean first = passed == null;
        if (first) {
            passed = Collections.newSetFromMap(new IdentityHashMap());
            reached.set(passed);
        }
        if (!passed.add(this)) {
            return;
        }
        try {
            if (!starting) {
                for (Iterator it = items(); it.hasNext();) {
                    ((AbstractItem) it.next()).refresh();
                }
            }
            if (!runHandler(false)) {
                refreshState();
                fireChanged();
            }
        } finally {
            if (first) {
                reached.remove();
            }
        }
    }

    // Starts the handler's read or write; false when the item has no handler.
    boolean runHandler(final boolean write) {
        if (handler == null) {
            return false;
        }
        warnings = null;
        Completion completion = new Completion() {
            public void done() {
                warnings = new String[0];
                handlerEnded(true);
            }

            public void doneWithWarnings(String[] messages) {
                warnings = messages;
                handlerEnded(false);
            }

            public void failed(String[] messages) {
                for (int i = 0; i < messages.length; i++) {
                    System.out.println(messages[i]);
                }
                warnings = new String[0];
                handlerEnded(false);
            }
        };
        if (write) {
            handler.write(completion);
        } else {
            handler.read(completion);
        }
        return true;
    }

    public String[] getWarnings() {
        return warnings;
    }

    // Clean when the terminal now holds exactly the item's values.
    void handlerEnded(boolean clean) {
        refreshState();
        fireChanged();
    }

    public void refreshState() {
    }

    // With nothing to show: the views hear that the item changed.
    public void showUnavailable() {
        fireChanged();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivate() {
    }

    public void onDeactivate() {
    }

    // Puts the item back in its unstarted state; dependencies and callbacks are kept.
    public void initialize() {
        starts = 0;
        activations = 0;
        started = false;
    }

    public boolean isReady() {
        if (!started) {
            return false;
        }
        for (Iterator it = required.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item instanceof AbstractItem && !((AbstractItem) item).isReady()) {
                return false;
            }
        }
        return true;
    }

    public boolean isAvailable() {
        for (Iterator it = required.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item instanceof AbstractItem && !((AbstractItem) item).isAvailable()) {
                return false;
            }
        }
        return true;
    }

    public boolean isBusy() {
        return started && !isReady();
    }

    // Warnings and failures of the item's reads are reported on the console.
    public void warn(String[] messages) {
        report("Warning", messages);
    }

    public void fail(String[] messages) {
        report("Failed", messages);
    }

    private void report(String kind, String[] messages) {
        for (int i = 0; i < messages.length; i++) {
            System.out.println(context.getName() + ": " + kind + ": " + messages[i]);
        }
    }

    private Iterator items() {
        List items = new ArrayList();
        for (Iterator it = dependencies.iterator(); it.hasNext();) {
            Object item = it.next();
            if (item instanceof AbstractItem) {
                items.add(item);
            }
        }
        return items.iterator();
    }
}
