/*
 * Fans each mouse event out to every registered handler in the order they were added. Being an
 * ActionHandler itself, a dispatcher can be nested in another; handlers are never removed, and a
 * handler added twice is called twice.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MouseDispatcher implements ActionHandler {
  private List listeners = new ArrayList();
  
  public final void handleMouseEvent(Describable item, MouseEvent event) {
    Iterator iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      ActionHandler handler;
      (handler = (ActionHandler)iterator.next()).handleMouseEvent(item, event);
    }
  }

  public final void addListener(ActionHandler handler) {
    this.listeners.add(handler);
  }
}
