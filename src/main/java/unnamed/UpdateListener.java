/*
 * Listener type with no methods of its own, useful only as a type for EventListener-based
 * registration.
 */
package unnamed;

import java.util.EventListener;

public interface UpdateListener extends EventListener {

}
