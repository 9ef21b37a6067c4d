package unnamed;

import java.util.EventObject;

/**
 * Progress of a page load: kind 0 starts, 1 carries a percent in value, 2 finishes, -1 fails.
 */
public final class StateEvent extends EventObject {
    public final int kind;
    public final int value;

    public StateEvent(Object source, int kind, int value) {
        super(source);
        this.kind = kind;
        this.value = value;
    }

    public final String toString() {
        return "[StateEvent] kind=" + kind + ", value=" + value;
    }
}
