/*
 * Keeps two tables of handler pairs, primary and secondary, for each component in the current
 * selection of the observed device. Every read and write first checks the component against
 * getComponents, which returns the device selection only while the device reports itself
 * available, so lookups and stores throw while it is unavailable. Stores go through storeHandler,
 * which puts the handler in slot 1 or 2 of the component's pair. Activation runs the superclass
 * step, then prepareTasks, then onAttach. Deactivation ends with refresh, which resets and then
 * notifies state.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractHandlerModel extends ActivatableModule implements Configurable2 {

    /**
     * Observed from construction onward and never null, because the constructor rejects null
     * before storing it.
     */
    private Callbacks device;

    /**
     * Maps each component to its HandlerPair. Entries are created only by storeHandler and removed
     * only by clearAll.
     */
    private Map primaryHandlers = new HashMap();

    private Map secondaryHandlers = new HashMap();

    public AbstractHandlerModel(ViewContext context, Callbacks component) {
        super(context);

        // Checked here because observe and getComponents both dereference the device.
        if (component == null) {
            throw new NullPointerException();
        }

        this.device = component;

        observe(this.device);
    }

    public final PhysicalComponent[] getComponents() {
        if (device.isAvailable()) {
            return device.getSelection();
        }
        // An empty array makes checkComponent reject every component, so getters and setters throw
        // while the device is unavailable.
        return new PhysicalComponent[0];
    }

    public final HandlerPair getPrimary(PhysicalComponent component) {
        checkComponent(component);
        // A component with no entry gets a fresh pair that is not put in the map, so changing it
        // leaves the stored state untouched.
        if (!primaryHandlers.containsKey(component)) {
            return new HandlerPair();
        }
        return (HandlerPair)primaryHandlers.get(component);
    }

    public final HandlerPair getSecondary(PhysicalComponent component) {
        checkComponent(component);
        if (!secondaryHandlers.containsKey(component)) {
            return new HandlerPair();
        }
        return (HandlerPair)secondaryHandlers.get(component);
    }

    public final void clearAll() {
        primaryHandlers.clear();
        secondaryHandlers.clear();
    }

    public final void setPrimary(PhysicalComponent component, int slot, Callback handler) {
        storeHandler(primaryHandlers, component, slot, handler);
    }

    public final void setSecondary(PhysicalComponent component, int slot, Callback handler) {
        storeHandler(secondaryHandlers, component, slot, handler);
    }

    private void storeHandler(Map map, PhysicalComponent component, int slot, Callback handler) {
        Preconditions.requireNotNull(map, handler);
        checkComponent(component);

        HandlerPair handlers = null;
        // The pair is created and stored on the first store for a component; later stores update
        // that same pair.
        if ((handlers = (HandlerPair)map.get(component)) == null) {
            handlers = new HandlerPair();
            map.put(component, handlers);
        }

        // slot 1 holds the first action of the pair, slot 2 the second
        if (slot == 1) {
            handlers.software = handler;
        } else if (slot == 2) {
            handlers.firmware = handler;
        } else {
            // Any other slot, such as 0 or 3, throws, but only after a first-time pair has already
            // been put in the map.
            throw new IllegalArgumentException();
        }
    }

    public void onAttach() {
    }

    // Shown: the requests are made anew and started; hidden: they stop with a refresh.
    public void onActivate() {
        // The order matters: the superclass activates first, then requests are prepared, then
        // onAttach runs.
        super.onActivate();
        prepareTasks();
        onAttach();
    }

    public void onDeactivate() {
        super.onDeactivate();
        refresh();
    }

    // Called once a subclass has queued its requests.
    public void prepareTasks() {
    }

    // A request answered: the handlers hold what the terminal reports.
    public void finish() {
        markReceived();
    }

    public void flush() {
        fireChanged();
    }

    public void refresh() {
        // State is reset before it is notified, so listeners see the cleared state.
        resetState();
        notifyState();
    }

    public void onStateChange(int state) {
    }

    public final void onClose() {
    }

    private void checkComponent(PhysicalComponent component) {
        // The check uses equals against a fresh snapshot of the selection, so a component that has
        // left the selection is rejected with IllegalArgumentException.
        if (!Arrays.asList(getComponents()).contains(component)) {
            throw new IllegalArgumentException();
        }
    }
}
