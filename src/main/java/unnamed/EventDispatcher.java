package unnamed;

import java.util.EventListener;
import java.util.EventObject;

public final class EventDispatcher extends EventDispatcherBase {

  public EventDispatcher() {
    super(TimerObserver.class, TimerNotifier.class);
  }

  /**
   * Every listener is cast to TimerObserver, and the event object is not passed on.
   */
  public final void dispatch(EventListener listener, EventObject event) {
    ((TimerObserver) listener).updated();
  }

}
