package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Passes the focus a panel gains on to its first component.
 */
public final class FocusHandler extends FocusAdapter {
    private final Container panel;

    public FocusHandler(Container panel) {
        this.panel = panel;
    }

    public final void focusGained(FocusEvent event) {
        if (panel.getComponentCount() > 0) {
            Component first = panel.getComponent(0);
            first.requestFocusInWindow();
        }
    }
}
