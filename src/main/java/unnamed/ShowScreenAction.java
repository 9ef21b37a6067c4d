package unnamed;

import java.awt.event.ActionEvent;

// Action whose events carry the screen to show.
public final class ShowScreenAction extends CommandAction {

    private final ActionContext screen;

    public ShowScreenAction(ActionHandler2 target, ActionContext clue) {

        super(target, "ShowScreen");

        assert clue != null;
        this.screen = clue;
    }

    // Wraps the event in a ScreenEvent holding the screen.
    public final ActionEvent createEvent(ActionEvent parent) {

        // Source and id are kept; the parent's command string and modifiers are not passed to the
        // ScreenEvent.
        return new ScreenEvent(parent.getSource(), parent.getID(), screen);
    }
}
