package unnamed;

import java.util.EventObject;

/**
 * Receives registry additions and removals. Both callbacks get the same event type.
 */
public interface Listener {
  void onAdded(EventObject event);
  void onRemoved(EventObject event);
}
