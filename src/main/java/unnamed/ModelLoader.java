package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the models a panel needs from the terminal's model. Between start and load the panel names
 * them with require; load looks them up, keeps them active and tells the callback once all are
 * ready and read, with the warnings of their reads, or that they could not be had. They stay in use
 * until cancel.
 */
public final class ModelLoader implements Callback2 {
    private final PairSelectionModel logicalModel;
    private final DeviceModel physicalModel;
    private final boolean forceRefresh;
    private final List required = new ArrayList();
    private final List held = new ArrayList();
    private FetchCallback callback = null;
    private boolean running = false;
    public ModelSet modelSet = new ModelSet();
    public ChannelState[] modules = new ChannelState[0];
    // The registry's row set the modules were taken from.
    private int version = -1;
    // How often the loader was cancelled: a hold under way on another thread keeps no model after a cancel.
    private int cancels = 0;

    public ModelLoader(PairSelectionModel logicalModel, DeviceModel physicalModel, boolean forceRefresh) {
        Preconditions.requireNotNull(logicalModel, physicalModel);
        this.logicalModel = logicalModel;
        this.physicalModel = physicalModel;
        this.forceRefresh = forceRefresh;
    }

    public final synchronized boolean isRunning() {
        return running;
    }

    // From load until the callback is told.
    public final synchronized boolean isLoading() {
        return callback != null;
    }

    // Whether the registry still holds the row set the modules were taken from.
    public final synchronized boolean isCurrent() {
        return version == logicalModel.getVersion();
    }

    public final synchronized void start() {
        running = true;
        required.clear();
        modules = logicalModel.getEntries();
        version = logicalModel.getVersion();
    }

    public final synchronized void require(ColumnSpec[] keys) {
        for (int i = 0; i < keys.length; i++) {
            required.add(keys[i]);
        }
    }

    /**
     * The models of one module, looked up at once; they are kept in use with the others.
     */
    public final ModelSet load(ColumnSpec[] keys, ChannelState module) {
        ModelSet models = physicalModel.lookupComponents(keys, module);
        hold(models.getModels());
        return models;
    }

    /**
     * The models of a link's channels: those named under SECOND are its second unit's, the others its
     * first unit's, each the model its unit keeps under PRIMARY.
     */
    // The unit's model of the given type; a unit whose factory does not build it has none.
    public final Observable find(ComponentType type, ChannelState unit) {
        ColumnSpec key = new ColumnSpec(type, ChannelType.PRIMARY);
        try {
            return load(new ColumnSpec[] { key }, unit).get(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final ModelSet load(ColumnSpec[] keys, DeviceStatus link) {
        ModelSet models = new ModelSet();
        for (int i = 0; i < keys.length; i++) {
            ChannelState unit = keys[i].channel == ChannelType.SECOND ? link.getSecondState() : link.getChannelState();
            ColumnSpec key = new ColumnSpec(keys[i].type, ChannelType.PRIMARY);
            models.add(keys[i], unit, physicalModel.lookupComponents(new ColumnSpec[] { key }, unit).get(key));
        }
        hold(models.getModels());
        return models;
    }

    public final void load(FetchCallback callback) {
        ModelSet found;
        synchronized (this) {
            try {
                ColumnSpec[] keys = (ColumnSpec[]) required.toArray(new ColumnSpec[required.size()]);
                found = new ModelSet();
                // Each module's models of the types required, under the module; a module whose factory
                // builds not all of them keeps those it has and is left out of the modules loaded.
                List kept = new ArrayList();
                for (int i = 0; i < modules.length; i++) {
                    boolean all = true;
                    for (int j = 0; j < keys.length; j++) {
                        try {
                            found.add(keys[j], modules[i], physicalModel.lookupComponents(new ColumnSpec[] { keys[j] }, modules[i]).get(keys[j]));
                        } catch (RuntimeException e) {
                            all = false;
                        }
                    }
                    if (all) {
                        kept.add(modules[i]);
                    }
                }
                modules = (ChannelState[]) kept.toArray(new ChannelState[kept.size()]);
                modelSet = found;
            } catch (RuntimeException e) {
                callback.onResult(new FetchResult("Failure", new String[] { e.getMessage() }));
                return;
            }
        }
        // Not under this loader's lock: a model's reply that tells the loader waits for it.
        hold(found.getModels());
        synchronized (this) {
            // Set once all are held, so that no model ready early ends the load.
            this.callback = callback;
        }
        onChange(null);
    }

    private void hold(Observable[] models) {
        int generation;
        synchronized (this) {
            generation = cancels;
        }
        for (int i = 0; i < models.length; i++) {
            synchronized (this) {
                if (cancels != generation) {
                    return;
                }
            }
            models[i].addCallback(this);
            if (models[i] instanceof AbstractItem) {
                ((AbstractItem) models[i]).activate();
                if (forceRefresh) {
                    ((AbstractItem) models[i]).refresh();
                }
            }
            synchronized (this) {
                if (cancels == generation) {
                    held.add(models[i]);
                    continue;
                }
            }
            // A cancel on another thread meanwhile let go of the models held before this one: it goes too.
            models[i].removeCallback(this);
            if (models[i] instanceof AbstractItem) {
                ((AbstractItem) models[i]).deactivate();
            }
            return;
        }
    }

    public final void onChange(ChangeEvent2 event) {
        FetchCallback told;
        Set warnings = new LinkedHashSet();
        synchronized (this) {
            if (callback == null) {
                return;
            }
            for (int i = 0; i < held.size(); i++) {
                Object model = held.get(i);
                if (model instanceof AbstractItem && !((AbstractItem) model).isReady()) {
                    return;
                }
                // A model still being read is waited for, and the warnings of the reads are told.
                String[] read = model instanceof AbstractItem ? ((AbstractItem) model).getWarnings() : new String[0];
                if (read == null) {
                    return;
                }
                warnings.addAll(Arrays.asList(read));
            }
            told = callback;
            callback = null;
        }
        told.onResult(warnings.isEmpty() ? new FetchResult("Success", null)
                : new FetchResult("SuccessWithWarning", (String[]) warnings.toArray(new String[warnings.size()])));
    }

    public final synchronized void cancel() {
        cancels++;
        running = false;
        callback = null;
        for (int i = 0; i < held.size(); i++) {
            Observable model = (Observable) held.get(i);
            model.removeCallback(this);
            if (model instanceof AbstractItem) {
                ((AbstractItem) model).deactivate();
            }
        }
        held.clear();
    }
}
