package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The values read and written together; the listener hears each of their changes, or once for
 * the changes made between begin and commit.
 */
public final class ValueList {
    private final ValueListener listener;
    private final List values = new ArrayList();
    private boolean batch;
    private ValueChangeEvent held;
    private final ValueListener relay = new ValueListener() {
        public void valueChanged(ValueChangeEvent event) {
            synchronized (ValueList.this) {
                if (batch) {
                    held = event;
                    return;
                }
            }
            if (listener != null) {
                listener.valueChanged(event);
            }
        }
    };

    public ValueList(ValueListener listener) {
        this.listener = listener;
    }

    public void add(ManagedValue value) {
        values.add(value);
        value.addListener(relay);
    }

    public ManagedValue[] getValues() {
        return (ManagedValue[]) values.toArray(new ManagedValue[values.size()]);
    }

    public synchronized void begin() {
        batch = true;
        held = null;
    }

    public void commit() {
        ValueChangeEvent event;
        synchronized (this) {
            batch = false;
            event = held;
            held = null;
        }
        if (event != null && listener != null) {
            listener.valueChanged(event);
        }
    }
}
