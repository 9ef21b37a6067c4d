/*
 * Both callbacks default to doing nothing, so an implementer overrides only the one it needs.
 */
package unnamed;

import java.util.EventObject;

public interface Listener {
  default void onAdded(EventObject event) {}
  default void onRemoved(EventObject event) {}
}
