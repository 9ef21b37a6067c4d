package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

/**
 * Gives a button a function key: pressing it while the window has the focus clicks the button,
 * when the button is shown and enabled.
 */
public final class ComponentIdBinder {
    public final void bind(final AbstractButton button, int keyCode) {
        KeyBinder.bind(button, keyCode, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (button.isShowing() && button.isEnabled()) {
                    button.doClick();
                }
            }
        });
    }
}
