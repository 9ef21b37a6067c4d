package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public final class ProgressDispatcher extends EventDispatcherBase {

    public ProgressDispatcher() {
        super(PortalView2.class, StateEvent.class);
    }

    public final void dispatch(EventListener listener, EventObject event) {
        ((PortalView2) listener).handleProgress((StateEvent) event);
    }
}
