/*
 * Sends load and update requests to a DataSource and handles its replies. beginLoad or startUpdate
 * sets state and sends the request, and onNotification routes each reply by state to handlers that
 * return state to 0, adjust the dirty, loaded, pending and loading flags, call overridable hooks
 * and fire changes. Change notices are dropped while state is 1. State listeners get ModelEvents
 * for update results and clears, and a LoadCallbacks instance shares the suppressed and loading
 * flags through static accessors.
 */
package unnamed;

import java.util.Arrays;

import javax.swing.event.EventListenerList;

public class LoadUpdateCycle extends AbstractItem implements Loadable, Stateful {

    private boolean dirty = false;

    private final EventListenerList listeners = new EventListenerList();

    /**
     * Read once at class initialization; when assertions are off, every guard below that tests it
     * is skipped, so unknown notification kinds are ignored.
     */
    public static final boolean assertionsDisabled = !((LoadUpdateCycle.classRef == null)? (LoadUpdateCycle.classRef = LoadUpdateCycle.class): LoadUpdateCycle.classRef).desiredAssertionStatus();


    // 0 = idle, 1 = loading, 2 = updating
    private int state = 0;

    private boolean suppressed;

    /**
     * Registered as this object's own load listener in the constructor, and also called directly
     * by applyRefresh.
     */
    private final LoadCallbacks callbacks = new LoadCallbacks(this);


    private boolean updating = false;

    private boolean loaded = false;

    private boolean loading = false;

    public boolean enabled = true;

    private boolean pending = false;

    private DataSource source = null;


    public LoadUpdateCycle(ViewContext context) {
        super(context);
        this.addLoadListener(this.callbacks);
    }

    public final void setSource(DataSource source) {
        Preconditions.requireNotNull(source);
        if (this.source != null) {
            this.source.detach(this);
        }

        this.source = source;
        this.source.attach(this);
    }

    public final void onNotification(Notification notification) {
        NotificationKind kind = notification.kind;
        String[] args = notification.args;
        // Notifications arriving while state is 0 match no case and are dropped.
        switch (this.state) {
            case 1:
                this.applyEvent(kind, args);
                break;
            case 2:
                this.applyDeferredEvent(kind, args);
        }

    }

    private void applyEvent(NotificationKind kind, String[] args) {

        if (kind == NotificationKind.CLEAR) {
            this.applyCleared();
            return;
        }

        if (kind == NotificationKind.LOAD) {
            this.applyLoaded(args);
            return;
        }


        if (kind == NotificationKind.NOTIFY) {
            this.applyStored(args);
            return;
        }

        // REFRESH does not reset state itself; applyRefresh does it through callbacks.onIdle when
        // a load is running and not suppressed.
        if (kind == NotificationKind.REFRESH) {
            this.applyRefresh(args);
            return;
        }


        if (!assertionsDisabled) {
            throw new AssertionError();
        }

    }

    private void applyDeferredEvent(NotificationKind kind, String[] args) {

        if (kind == NotificationKind.CLEAR) {
            this.applyCancelled();
            return;
        }

        // NOTIFY and REFRESH both end an update by posting an event with the values; a LOAD reply
        // during an update fails the assertion, or is handled as a clear when assertions are off.
        if (kind != NotificationKind.LOAD) {
            if (kind != NotificationKind.NOTIFY && kind != NotificationKind.REFRESH) {
                if (!assertionsDisabled) {
                    throw new AssertionError();
                }

            } else {
                this.applyUpdate(args);
            }
        } else {
            if (!assertionsDisabled) {
                throw new AssertionError(Arrays.asList(args));
            }

            this.applyCancelled();
        }

    }

    public final void addStateListener(StateListener listener) {
        // Listeners are filed under the class resolved by classForName and cached in
        // listenerClassRef; fireEvent matches that same class object, so add, remove and fire all
        // depend on one lookup.
        this.listeners.add(((listenerClassRef == null)? (listenerClassRef = classForName("eP")): listenerClassRef), listener);
    }

    public final void removeStateListener(StateListener listener) {
        this.listeners.remove(((listenerClassRef == null)? (listenerClassRef = classForName("eP")): listenerClassRef), listener);
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean isBusy() {
        // True only when loaded and a dirty change has set pending; e.g. applyLoaded sets both, so
        // this stays true until clearPending or a clear.
        return this.loaded && this.pending;
    }

    public final void clearPending() {
        this.pending = false;
    }

    public final void refreshAll() {
        this.updateFlags(true, false);
        this.fireChange((String)null, (Object)null);
    }

    public final void resetState() {
        // Abandons an update, the counterpart of stopLoading; a source must already be set or
        // source.reset throws NullPointerException.
        this.state = 0;
        this.source.reset();
        this.updating = false;
    }

    public final void startUpdate() {

        // With assertions on, an update may not start while a load or another update is running;
        // the message names the model.
        if (!assertionsDisabled && this.loading) {
            throw new AssertionError((new StringBuffer()).append("Model = ").append(this.model).toString());
        } else if (!assertionsDisabled && this.updating) {
            throw new AssertionError((new StringBuffer()).append("Model = ").append(this.model).toString());
        } else {
            this.updating = true;
            this.state = 2;
            this.source.request(2);
        }
    }


    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void markClean() {
        this.markDirty(false);
    }

    public final void markDirty(boolean dirty) {
        this.notifyChange(dirty, (String)null, (Object)null);
    }

    public final void fireChange(String property, Object value) {
        this.notifyChange(false, property, value);
    }

    public final void notifyChange(boolean dirty, String property, Object value) {
        // Changes raised during a load are dropped, not queued; that is why the handlers ending a
        // load set state to 0 before firing.
        if (this.state != 1) {
            // With dirty false, pending keeps its value; with dirty true, pending becomes true.
            this.updateFlags(true, dirty);
            super.fireChanged(property, value);
        }

    }

    /**
     * Empty here; these hooks are public and not final, so subclasses can override them.
     */
    public void onLoad() {
    }

    public void onClear() {
    }

    public void onRefresh() {
    }

    public void onFinish() {
    }

    public void onInvalidate() {
    }

    private void applyPending() {
        this.state = 0;
        this.dirty = true;
        this.loaded = true;
        this.fireChange((String)null, (Object)null);
        this.finishUpdate();
    }

    private void applyCleared() {
        // State goes to 0 before fireChange so notifyChange does not drop the event.
        this.state = 0;
        this.updateFlags(false, false);
        this.dirty = true;
        this.loaded = true;
        this.fireChange((String)null, (Object)null);
        this.onLoad();
        this.finishUpdate();
    }

    private void applyLoaded(String[] values) {
        this.state = 0;
        this.updateFlags(true, true);
        this.dirty = true;
        this.loaded = true;
        this.fireChange((String)null, (Object)null);
        this.onLoad();
        // Values are set after onLoad runs, so the hook still sees the previous values.
        this.setValues(values);
        this.finishUpdate();
    }

    private void finishUpdate() {
        this.flushPending();
        this.notifyViews();
        this.onFinish();
        // Loading is cleared last, so flushPending, notifyViews and onFinish still see it true.
        this.loading = false;
    }

    public final void refresh() {
        // markClean passes dirty false, so pending keeps its value while listeners still get a
        // change.
        this.markClean();
        super.refresh();
    }

    private void applyStored(String[] values) {
        this.state = 0;
        // A NOTIFY during a load stores the values, marks the object not loaded and clean, and
        // fires nothing, so the next load call asks the source again.
        this.loaded = false;
        this.storeValues(values);
        this.dirty = false;
        this.loading = false;
    }

    private void applyRefresh(String[] values) {
        this.setValues(values);
        // Ends a running load through onIdle: if loading and not suppressed, it sets suppressed
        // and calls stopLoading, which sets state to 0 and resets the source.
        this.callbacks.onIdle();
        this.refreshDisplay();
    }

    private void applyCancelled() {
        this.state = 0;
        this.updateFlags(false, false);
        this.fireChange((String)null, (Object)null);
        this.onClear();
        this.postEvent(0, (String[])null);
        this.updating = false;
    }

    private void applyUpdate(String[] values) {
        this.state = 0;
        this.postEvent(2, values);
        this.updating = false;
    }

    public final void onActivate() {
        super.onActivate();
        this.onRefresh();
    }

    public final void load() {
        // The first call, with loaded false, goes to the source; once a LOAD or CLEAR reply sets
        // loaded, later calls complete at once through applyPending until invalidate or a NOTIFY
        // reply clears loaded.
        if (this.isAutoLoad() && !this.loaded) {
            this.beginLoad();
        } else {
            this.applyPending();
        }

    }

    public boolean isAutoLoad() {
        return true;
    }

    public final void stop() {
        this.cancelPending();
        this.stopLoading();
    }

    public final void invalidate() {
        this.loaded = false;
        this.onInvalidate();
    }

    private void fireEvent(ModelEvent event) {
        Object[] listenerList;
        int length = (listenerList = this.listeners.getListenerList()).length;

        // The array holds class and listener pairs, so the loop steps by 2 from the last pair and
        // later listeners are notified first.
        for(int i = length - 2; i >= 0; i -= 2) {
            if (listenerList[i] == ((listenerClassRef == null)? (listenerClassRef = classForName("eP")): listenerClassRef)) {
                ((StateListener)listenerList[i + 1]).onEvent(event);
            }
        }

    }

    private ModelEvent createEvent(int type, String[] values) {
        return new ModelEvent(this, this.model, type, values);
    }

    private void beginLoad() {
        if (!assertionsDisabled && this.loading) {
            throw new AssertionError((new StringBuffer()).append("Model = ").append(this.model).toString());
        } else if (!assertionsDisabled && this.updating) {
            throw new AssertionError((new StringBuffer()).append("Model = ").append(this.model).toString());
        } else {
            this.loading = true;
            // Each load starts unsuppressed, so LoadCallbacks.onIdle can end it once.
            this.suppressed = false;
            this.state = 1;
            this.source.request(1);
        }

    }

    private void stopLoading() {
        this.state = 0;
        this.source.reset();
        this.loading = false;
    }

    private void postEvent(int type, String[] values) {
        ModelEvent event;
        if ((event = this.createEvent(type, values)) != null) {
            this.fireEvent(event);
        }
    }

    private void updateFlags(boolean keep, boolean pending) {
        if (keep) {
            // With keep true, pending can only be set, never cleared; with keep false it is
            // cleared whatever the second argument is.
            this.pending |= pending;
        } else {
            this.pending = false;
        }
    }

    public static Class classForName(String name) {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static boolean isSuppressed(LoadUpdateCycle model) {
        return model.suppressed;
    }

    public static boolean isLoading(LoadUpdateCycle model) {
        return model.loading;
    }

    public static boolean setSuppressed(LoadUpdateCycle model, boolean suppressed) {
        model.suppressed = suppressed;
        return suppressed;
    }

    public static void finishLoading(LoadUpdateCycle model) {
        model.stopLoading();
    }

    public static void startLoading(LoadUpdateCycle model) {
        model.beginLoad();
    }

    public static Class classRef;

    public static Class listenerClassRef;

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
