/*
 * A marker interface: an EventListener type that adds no methods.
 */
package unnamed;

import java.util.EventListener;

public interface StateObserver extends EventListener {
}
