/*
 * Forwards mouse presses and releases to an ActionHandler, passing along the Describable given at
 * construction with each event. All other mouse callbacks keep MouseAdapter's empty bodies.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public final class ClickForwarder extends MouseAdapter {
    private final Describable panel;
    private final ActionHandler handler;

    public ClickForwarder(Describable panel, ActionHandler handler) {
        this.panel = panel;
        this.handler = handler;
    }

    @Override
    public final void mousePressed(MouseEvent mouseEvent) {
        // A null handler is accepted and makes every forwarded event a no-op.
        if (handler != null) {
            handler.handleMouseEvent(panel, mouseEvent);
        }
    }

    @Override
    public final void mouseReleased(MouseEvent mouseEvent) {
        if (handler != null) {
            handler.handleMouseEvent(panel, mouseEvent);
        }
    }
}
