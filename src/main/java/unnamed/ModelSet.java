package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// The models loaded for a view, each under its ColumnSpec and the component it belongs to.
public final class ModelSet {
    private final List entries = new ArrayList();

    public void add(ColumnSpec spec, Object parent, Observable model) {
        Preconditions.requireNotNull(spec, model);
        entries.add(new Entry(spec, parent, model));
    }

    // Returns the first model under the spec, or null when there is none.
    public Observable get(ColumnSpec spec) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            if (entry.spec.equals(spec)) {
                return entry.model;
            }
        }
        return null;
    }

    public Observable lookup(ColumnSpec spec, Object parent) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Entry entry = (Entry) it.next();
            if (entry.spec.equals(spec) && Preconditions.equalsNullSafe(entry.parent, parent)) {
                return entry.model;
            }
        }
        return null;
    }

    // Whether the session these models belong to holds: every model of the set is available.
    public boolean hasSession() {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            Observable model = ((Entry) it.next()).model;
            if (model instanceof AbstractItem && !((AbstractItem) model).isAvailable()) {
                return false;
            }
        }
        return true;
    }

    public Observable[] getModels() {
        Observable[] models = new Observable[entries.size()];
        for (int i = 0; i < models.length; i++) {
            models[i] = ((Entry) entries.get(i)).model;
        }
        return models;
    }

    private static final class Entry {
        final ColumnSpec spec;
        final Object parent;
        final Observable model;

        Entry(ColumnSpec spec, Object parent, Observable model) {
            this.spec = spec;
            this.parent = parent;
            this.model = model;
        }
    }
}
