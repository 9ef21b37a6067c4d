package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Models held in use for one key: they stay active while bound, and the observers hear whenever
 * they are all ready and one of them changes.
 */
public final class DataBinding implements Callback2 {
    private final Object key;
    private final List models = new ArrayList();
    private final List observers = new ArrayList();

    public DataBinding(Object key) {
        Preconditions.requireNotNull(key);
        this.key = key;
    }

    public void bind(Observable[] models, Observer[] observers) {
        synchronized (this) {
            for (int i = 0; i < observers.length; i++) {
                this.observers.add(observers[i]);
            }
            for (int i = 0; i < models.length; i++) {
                this.models.add(models[i]);
                models[i].addCallback(this);
            }
        }
        for (int i = 0; i < models.length; i++) {
            if (models[i] instanceof AbstractItem) {
                ((AbstractItem) models[i]).activate();
            }
        }
        onChange(null);
    }

    public synchronized int size() {
        return models.size();
    }

    public void release() {
        Object[] held;
        synchronized (this) {
            held = models.toArray();
            models.clear();
            observers.clear();
        }
        for (int i = 0; i < held.length; i++) {
            ((Observable) held[i]).removeCallback(this);
            if (held[i] instanceof AbstractItem) {
                ((AbstractItem) held[i]).deactivate();
            }
        }
    }

    public void onChange(ChangeEvent2 event) {
        Object[] told;
        int count;
        synchronized (this) {
            for (int i = 0; i < models.size(); i++) {
                Object model = models.get(i);
                if (model instanceof AbstractItem && !((AbstractItem) model).isReady()) {
                    return;
                }
            }
            told = observers.toArray();
            count = models.size();
        }
        ProgressEvent ready = new ProgressEvent(key);
        ready.totalToComplete = count;
        ready.completed = count;
        ready.type = 2;
        for (int i = 0; i < told.length; i++) {
            ((Observer) told[i]).onProgress(ready);
        }
    }
}
