package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Holds a typed value with the last one read from the terminal; listeners hear every change.
public final class ValueHolder {
    private final Object owner;
    private final Class type;
    private final Object initial;
    private Object value;
    private Object decoded;
    private final List listeners = new ArrayList();

    // A hidden value is not shown to the user, and its decode errors are not reported.
    public boolean hidden;

    public ValueHolder(Object owner, Class type, Object initial) {
        Preconditions.requireInstance(type, initial);
        this.owner = owner;
        this.type = type;
        this.initial = initial;
        value = initial;
        decoded = initial;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object newValue) {
        Preconditions.requireInstance(type, newValue);
        if (!newValue.equals(value)) {
            value = newValue;
            fire();
        }
    }

    public void setDecodedValue(Object newValue) {
        Preconditions.requireInstance(type, newValue);
        decoded = newValue;
        setValue(newValue);
    }

    // Drops the user's edits: back to the last value read.
    public void revert() {
        setValue(decoded);
    }

    // Back to the value before anything was read.
    public void reset() {
        decoded = initial;
        setValue(initial);
    }

    public void addListener(ValueListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    private void fire() {
        ValueChangeEvent event = new ValueChangeEvent(owner, false);
        for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();) {
            ((ValueListener) it.next()).valueChanged(event);
        }
    }
}
