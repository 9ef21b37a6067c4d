package unnamed;

import java.util.EventObject;

/**
 * A change of a pair selection model: an entry that changed, or whether a protection reload ended.
 */
public final class PairEvent extends EventObject {
    public final PairEventKind kind;
    public final Object value;

    public PairEvent(Object source, PairEventKind kind, Object value) {
        super(source);
        this.kind = kind;
        this.value = value;
    }
}
