package unnamed;

import java.awt.event.ActionEvent;

/**
 * Receives the events of CommandActions. The default ignores them; handlers override handle.
 */
public class ActionHandler2 {

    public void handle(ActionEvent event) {
    }
}
