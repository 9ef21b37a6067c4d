package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The values read and written together; the listener hears each of their changes.
 */
public final class ValueList {
    private final ValueListener listener;
    private final List values = new ArrayList();

    public ValueList(ValueListener listener) {
        this.listener = listener;
    }

    public void add(ManagedValue value) {
        values.add(value);
        value.addListener(listener);
    }

    public ManagedValue[] getValues() {
        return (ManagedValue[]) values.toArray(new ManagedValue[values.size()]);
    }
}
