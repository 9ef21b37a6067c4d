package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public final class EventDispatcher extends EventDispatcherBase {

  public EventDispatcher() {
    super(UpdateListener.class, UpdateEvent.class);
  }

  /**
   * Every listener is cast to UpdateListener, and the event object is not passed on.
   */
  public final void dispatch(EventListener listener, EventObject event) {
    ((UpdateListener) listener).updated();
  }

}
