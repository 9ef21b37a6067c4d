/*
 * A tag type for event listeners; it declares no methods of its own.
 */
package unnamed;

import java.util.EventListener;

public interface DataListener2 extends EventListener
{

}
