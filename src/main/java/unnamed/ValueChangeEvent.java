package unnamed;

import java.util.EventObject;

public class ValueChangeEvent extends EventObject {
    public final boolean adjusting;

    public ValueChangeEvent(Object source, boolean adjusting) {
        super(source);
        this.adjusting = adjusting;
    }
}
