/*
 * Holds a value in three layers: a fixed default, an explicit baseline and a current value.
 * getValue returns the current value or, if there is none, the default. Changes go to the
 * registered handlers in registration order as a ChangeFlag telling whether the current value
 * differs from the baseline.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ObservableValue {
    private final List listeners = new ArrayList();
    private final Object defaultValue;

    /**
     * Baseline set by setExplicitValue, null until then and again after clearOverride.
     */
    private Object explicitValue;
    private Object currentValue;

    public ObservableValue(Object initialValue) {
        this.defaultValue = initialValue;
    }

    public Object getValue() {
        return currentValue == null ? this.defaultValue : this.currentValue;
    }

    public void setValue(Object newValue) {
        Preconditions.requireNotNull(newValue);
        // Setting a value equal to the current one is ignored and notifies no one.
        if (!newValue.equals(this.currentValue)) {
            this.currentValue = newValue;
            notifyListeners(new ChangeFlag(hasChanged()));
        }
    }

    public void setExplicitValue(Object value) {
        Preconditions.requireNotNull(value);
        explicitValue = value;
        currentValue  = value;
        // Setting the baseline makes current and baseline equal, so the flag is false.
        notifyListeners(new ChangeFlag(false));
    }

    public void clearOverride() {
        explicitValue = null;
        currentValue  = null;
        notifyListeners(new ChangeFlag(false));
    }

    private void notifyListeners(ChangeFlag changeFlag) {
        final Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            ResultHandler listener = (ResultHandler) iter.next();
            listener.handle(changeFlag);
        }
    }

    public void addListener(ResultHandler listener) {
        listeners.add(listener);
    }

    // true when the current value differs from the last explicitly set one
    private boolean hasChanged() {
        // Example: after setExplicitValue(A), setValue(B) reports true and a following setValue(A)
        // reports false. With no baseline, any set value reports true.
        return explicitValue == null && currentValue != null
                || !explicitValue.equals(currentValue);
    }
}
