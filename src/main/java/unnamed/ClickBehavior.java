package unnamed;

import java.awt.Component;
import java.awt.event.MouseEvent;

/**
 * A press on a drawn unit gives the keyboard focus to the view that holds it, so its keys act on
 * that view.
 */
public final class ClickBehavior implements ActionHandler {
    private final Style style;

    public ClickBehavior(Style style) {
        Preconditions.requireNotNull(style);
        this.style = style;
    }

    public final void handleMouseEvent(Describable item, MouseEvent event) {
        if (style != Style.DEFAULT || event.getID() != MouseEvent.MOUSE_PRESSED) {
            return;
        }
        for (Component c = event.getComponent(); c != null; c = c.getParent()) {
            if (c.isFocusable() && c.requestFocusInWindow()) {
                return;
            }
        }
    }
}
