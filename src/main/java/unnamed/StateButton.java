package unnamed;

import javax.swing.Icon;
import javax.swing.JToggleButton;

// A toggle button that stands for one state of a group.
public class StateButton extends JToggleButton {
    public final Object state;

    public StateButton(Object state, Icon icon, Icon disabledIcon) {
        super(icon);
        this.state = state;
        setDisabledIcon(disabledIcon);
    }
}
