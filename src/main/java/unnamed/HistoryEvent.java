package unnamed;

import java.util.EventObject;

public class HistoryEvent extends EventObject {
    public final Integer index;

    public HistoryEvent(Object source) {
        this(source, null);
    }

    public HistoryEvent(Object source, Integer index) {
        super(source);
        this.index = index;
    }
}
