package unnamed;

import java.awt.event.ActionEvent;

/**
 * An action event asking for a screen to be shown.
 */
public final class ScreenEvent extends ActionEvent {
    public final ActionContext screen;

    public ScreenEvent(Object source, int id, ActionContext screen) {
        super(source, id, null);
        this.screen = screen;
    }
}
