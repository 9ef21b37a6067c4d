/*
 * Represents one device addressed by an IPv4 selection and wires its component tree together. The
 * constructor builds a RootComponent and looks up the interface manager, model registry, data
 * store and two observers through it. It then registers these as dependencies. Later calls reach
 * components either at the root or through the registry's entries. Alarm state is computed lazily
 * and cached until an AlarmComponent reports a change, and enabled flips and alarm invalidations
 * go out as DeviceEvents. update relies on the interface type that start records, and setSelection
 * pushes a new address to change listeners, subscribers and frame subtitles in that order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeviceModel extends AbstractItem
    implements ModelOwner, Observable2, Bus, CommandKey
{
    /**
     * Dispatches DeviceEvents to the observers added through addObserver.
     */
    private final EventNotifier notifier = new EventNotifier();
    public final Config2 environment;
    public final RootComponent rootComponent;
    private final PairSelectionModel modelRegistry;
    private final InterfaceManager unitConverter;
    private final DataStore dataStore;
    private final Callback2 modelListener;
    /**
     * Maps each caller key to the single DataBinding that addData creates for it.
     */
    private final Map objectData = new HashMap();
    private UpdateTask updateTask;
    private boolean alarmed;
    /**
     * When false, isAlarmed recomputes alarmed; handleEvent resets it whenever an alarm component
     * changes.
     */
    private boolean alarmChecked;
    private Ipv4Address selection;
    private InterfaceType state;
    private Bus2 owner;
    /**
     * Starts true; only applyEnabled changes it, and it fires an event on each flip.
     */
    private boolean enabled;
    /**
     * MainFrames that show the selection as their subtitle; being a set, it keeps each frame once.
     */
    private final Set listeners;
    /**
     * Subscribers told by setSelection that the address changed.
     */
    private final Set observers;

    public final void addListener(MainFrame mainFrame)
    {
        // A null frame is ignored rather than stored.
        if (mainFrame == null)
            return;
        listeners.add(mainFrame);
        // A newly added frame gets the current subtitle at once instead of waiting for the next
        // setSelection.
        mainFrame.setSubtitle(getLabel());
    }

    private void notifyListeners()
    {
        String label = getLabel();
        for (Iterator it = listeners.iterator(); it.hasNext();)
        {
            MainFrame mainFrame = (MainFrame)it.next();
            mainFrame.setSubtitle(label);
        }

    }

    private String getLabel()
    {
        return selection.toDottedString();
    }

    public final Bus2 getKey()
    {
        return owner;
    }

    /**
     * The interface type is taken from the interface matching the current selection, and is
     * UNKNOWN_INTERFACE when none matches. update() later uses it to pick the address.
     */
    public final void start()
    {
        InterfaceSlot iface = unitConverter.findByAddress(selection);
        state = iface != null ? iface.getType() : InterfaceType.UNKNOWN_INTERFACE;
        super.start();
        // Its models learn the selected address from this first change.
        fireChanged();
    }

    public final void dispose()
    {
        super.dispose();
    }

    private void handleEvent(ChangeSource source)
    {
        // Only alarm components matter here: they invalidate the cached alarm state so that the
        // next isAlarmed call recomputes it, and observers get a MODEL_WRITE_STATUS event with no
        // value.
        if (source instanceof AlarmComponent)
        {
            alarmChecked = false;
            fireEvent(TerminalServicesEventType.MODEL_WRITE_STATUS, null);
        }
    }

    public final boolean isEnabled()
    {
        return enabled;
    }

    private void setEnabled(Boolean enabled)
    {
        applyEnabled(enabled.booleanValue());
    }

    private void applyEnabled(boolean enabled)
    {
        // Repeating the current value fires nothing, so SERVICE_AVAILABILITY is sent only on a
        // real change.
        if (this.enabled != enabled)
        {
            this.enabled = enabled;
            fireEvent(TerminalServicesEventType.SERVICE_AVAILABILITY, Boolean.valueOf(enabled));
        }
    }

    private void fireEvent(TerminalServicesEventType type, Object value)
    {
        notifier.dispatch(new DeviceEvent(this, type, value));
    }

    public DeviceModel(Ipv4Address address, Bus2 owner, Config2 environment, ViewContext view)
    {
        super(view);
        observers = new HashSet();
        alarmed = false;
        alarmChecked = false;
        enabled = true;
        listeners = new HashSet();
        // The three arguments are checked only after super(view) and the field defaults have run.
        Preconditions.requireNotNull(address, owner, environment);
        this.selection = address;
        this.owner = owner;
        this.environment = environment;
        modelListener = new ModelListener(this);
        rootComponent = new RootComponent(null);
        // The root answers DEVICE lookups with this model and PRIMARY role lookups with itself.
        rootComponent.registerType(ComponentType.DEVICE, this);
        rootComponent.registerRole(ChannelType.PRIMARY, rootComponent);
        rootComponent.addListener(modelListener);
        // The context is assigned before any of the findModel lookups below.
        rootComponent.context = this.environment.createContext(rootComponent, this, this, rootComponent);
        unitConverter = (InterfaceManager)rootComponent.findModel(ComponentType.INTERFACE_MANAGER, ChannelType.PRIMARY, true);
        Observer2 countObserver = (Observer2)rootComponent.findModel(ComponentType.COUNT_OBSERVER, ChannelType.PRIMARY, true);
        Observer2 hasObserver = (Observer2)rootComponent.findModel(ComponentType.HAS_OBSERVER, ChannelType.PRIMARY, true);
        modelRegistry = (PairSelectionModel)rootComponent.findModel(ComponentType.MODEL_REGISTRY, ChannelType.PRIMARY, true);
        // Both observers follow the registry's pair changes.
        modelRegistry.addPairListener(countObserver);
        modelRegistry.addPairListener(hasObserver);
        dataStore = (DataStore)rootComponent.findModel(ComponentType.DATA_STORE, ChannelType.PRIMARY, true);
        // The node settings model is looked up on the SECONDARY channel and is kept only as a
        // dependency.
        addDependency((SiteSettings)rootComponent.findModel(ComponentType.NODE, ChannelType.SECONDARY, true));
        addDependency(modelRegistry);
        addDependency(unitConverter);
        addDependency(dataStore);
        observe(modelRegistry);
        modelRegistry.addPairListener(new PairSelectionObserver(this));
    }

    public final ModelSet lookupComponents(ColumnSpec services[], ChannelState channel)
    {
        Preconditions.requireNotNull(services, false);
        // A channel is first mapped to its current registry component; a stale channel with no
        // replacement throws here.
        ChannelState parent = resolveComponent(channel);
        // Without a channel, models come from the root; otherwise they come from the resolved
        // component, which is also recorded as each entry's parent.
        ComponentHost host = channel == null ? rootComponent : parent;
        ModelSet set = new ModelSet();
        for (int i = 0; i < services.length; i++)
        {
            ColumnSpec service = services[i];
            Observable model = host.findModel(service.type, service.channel, true);
            // Services whose model is not found are left out, so the set may hold fewer entries
            // than there are services, or none at all.
            if (model != null)
                set.add(service, parent, model);
        }

        return set;
    }

    private ChannelState resolveComponent(ChannelState channel)
    {
        if (channel == null)
            return null;
        ChannelState resolved = null;
        try
        {
            // A lookup that throws IllegalArgumentException is treated as having no replacement.
            resolved = findReplacement(channel);
        }
        catch (IllegalArgumentException e) { }
        // Identity, not equals, decides staleness: an equal but different instance from the
        // registry is returned in place of the caller's instance, and only a missing match throws
        // IllegalStateException.
        if (channel != resolved)
        {
            (new StringBuffer()).append(this).append(" WARNING: someone is trying to get models from an out of date component.").toString();
            (new StringBuffer()).append(this).append(" Expected: ").append(resolved).append(" was: ").append(channel).toString();
            if (resolved == null)
                throw new IllegalStateException((new StringBuffer()).append("Can not find a legit replacement component for ").append(channel).toString());
            else
                return resolved;
        } else
        {
            return channel;
        }
    }

    private ChannelState findReplacement(ChannelState channel)
    {
        if (channel == null)
            return null;
        ChannelState resolved = null;
        String name = channel.getOwner().getName();
        // Linked channels are first searched by owner name and kind among the registry entries and
        // their children; other channels go straight to the registry's lookup by name.
        if (isLinked(channel))
        {
            resolved = findComponent(name, channel.getKind());
        }
        if (resolved == null)
        {
            try
            {
                resolved = modelRegistry.findEntry(name);
            }
            catch (IllegalArgumentException e) { }
        }
        // A candidate counts only if it equals the channel; anything else gives null.
        if (resolved != null && channel.equals(resolved))
            return resolved;
        else
            return null;
    }

    private static boolean isLinked(ChannelState lookup)
    {
        return lookup.getLink() != null;
    }

    private ChannelState findComponent(String name, UnitComponentType type)
    {
        ChannelState component = null;
        // Entries are scanned in registry order and the first match wins; each entry itself is
        // checked before its children.
        ChannelState allComponents[] = modelRegistry.getEntries();
        for (int i = 0; i < allComponents.length; i++)
        {
            component = allComponents[i];
            if (component.getOwner().getName().equals(name) && component.getKind() == type)
                return component;
            if (component instanceof ComponentModel)
            {
                ComponentModel parent = (ComponentModel)component;
                // Children are searched by name and type only for ComponentModel entries.
                component = parent.getChildByName(name, type);
                if (component != null)
                    return component;
            }
        }

        return null;
    }

    public final void addData(Object key, ModelSet models, Observer observers[])
    {
        Preconditions.requireNotNull(key, models);
        Preconditions.requireNotNull(observers, false);
        // Repeated calls with the same key bind further models and observers into the same entry
        // rather than replacing it.
        DataBinding entry = (DataBinding)objectData.get(key);
        if (entry == null)
        {
            entry = new DataBinding(key);
            objectData.put(key, entry);
        }
        entry.bind(models.getModels(), observers);
    }

    public final void removeData(Object key)
    {
        Preconditions.requireNotNull(key);
        DataBinding entry = (DataBinding)objectData.get(key);
        // Only a non-empty binding is released, but the key is removed either way. The model is
        // then marked enabled again, which fires SERVICE_AVAILABILITY if it had been disabled.
        if (entry != null && entry.size() > 0)
            entry.release();
        objectData.remove(key);
        applyEnabled(true);
    }

    public final boolean isAlarmed()
    {
        if (!alarmChecked)
        {
            updateAlarmState();
            alarmChecked = true;
        }
        return alarmed;
    }

    private void updateAlarmState()
    {
        List components = new ArrayList();
        // Role 1 components are gathered from the root and from every registry entry; each must be
        // an AlarmComponent for the cast below.
        components.addAll(rootComponent.getComponents(1));
        List roles = collectComponents(1);
        components.addAll(roles);
        // The scan stops at the first alarmed component; with no components, the device counts as
        // not alarmed.
        alarmed = false;
        Iterator it = components.iterator();
        while (it.hasNext())
        {
            AlarmComponent component = (AlarmComponent)it.next();
            if (component.isAlarmed())
            {
                alarmed = true;
                return;
            }
        }
    }

    /**
     * Collects the given role's components from each registry entry, in registry order; the
     * entries themselves are not included.
     */
    private List collectComponents(int role)
    {
        List components = new ArrayList();
        ChannelState children[] = modelRegistry.getEntries();
        for (int i = 0; i < children.length; i++)
        {
            ChannelState component = children[i];
            components.addAll(component.getComponents(role));
        }

        return components;
    }

    public final void refresh()
    {
        // The root refreshes first, then each registry entry; afterwards the model is re-enabled.
        rootComponent.refresh();
        ChannelState children[] = modelRegistry.getEntries();
        for (int i = 0; i < children.length; i++)
        {
            ChannelState component = children[i];
            component.refresh();
        }

        applyEnabled(true);
    }

    public final void update(Observer observer)
    {
        // Each call replaces the previous task reference, so cancelUpdate reaches only the latest
        // task.
        updateTask = new UpdateTask(dataStore);
        prepareUpdate();
        ErrorSink error = (ErrorSink)rootComponent.findModel(ComponentType.ERROR_SINK, ChannelType.PRIMARY, true);
        ErrorSink release = (ErrorSink)rootComponent.findModel(ComponentType.RELEASE_SINK, ChannelType.PRIMARY, true);
        // The address comes from the interface required for the type that start recorded. If that
        // interface's effective address differs from the selection, the task is told to switch to
        // it before it starts.
        Ipv4Address address = unitConverter.getEffectiveAddress(unitConverter.getRequiredInterface(state));
        if (!address.equals(selection))
            updateTask.changeAddress(address, this);
        // The release sink gets the effective address whether or not it differs from the
        // selection.
        release.setAddress(address);
        updateTask.setSinks(release, error);
        updateTask.setObserver(observer);
        updateTask.start();
    }

    private void prepareUpdate()
    {
        updateTask.addComponents(rootComponent.getComponents(1));
        List components = collectComponents(1);
        updateTask.addComponents(components);
    }

    public final void setSelection(Ipv4Address address)
    {
        // Model change listeners are notified first, then subscribers, then frame subtitles.
        selection = address;
        fireChanged();
        notifyChangeListeners();
        notifyListeners();
    }

    public final void cancelUpdate()
    {
        if (updateTask != null)
            updateTask.cancel();
    }

    public final boolean isStarted()
    {
        return started;
    }

    public final void addObserver(DeviceListener observer)
    {
        notifier.addObserver(observer);
    }

    public final void removeObserver(DeviceListener observer)
    {
        notifier.removeObserver(observer);
    }

    public final String getSelectionText()
    {
        return selection.toString();
    }

    public final String getSelectionName()
    {
        return selection.toDottedString();
    }

    public final Ipv4Address getTerminalAddress()
    {
        return selection;
    }

    public final void post(Subscriber listener)
    {
        // A null listener is ignored; the set keeps each listener once.
        if (listener == null)
            return;
        observers.add(listener);
    }

    private void notifyChangeListeners()
    {
        for (Iterator it = observers.iterator(); it.hasNext();)
        {
            Subscriber listener = (Subscriber)it.next();
            listener.onChange();
        }

    }

    public static Class classForName(String class1)
    {
        try
        {
            return Class.forName(class1);
        }
        catch (ClassNotFoundException ex)
        {
            // Wraps ClassNotFoundException in a NoClassDefFoundError that keeps the original as
            // its cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    public static Class cachedType;

    // Entry points used by ModelListener and PairSelectionObserver.
    public static void dispatchEvent(DeviceModel model, ChangeSource source)
    {
        model.handleEvent(source);
    }

    public static PairSelectionModel getModelRegistry(DeviceModel model)
    {
        return model.modelRegistry;
    }

    public static void dispatchEnabled(DeviceModel model, Boolean enabled)
    {
        // Goes through applyEnabled, so an unchanged value fires nothing; unboxing a null Boolean
        // would throw NullPointerException.
        model.setEnabled(enabled);
    }

}
