/*
 * Closes the owning inline editor through InlineEditor.dismissEditor when Escape is pressed; all
 * other keys are ignored.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public final class EscapeKeyListener extends KeyAdapter {
    private final InlineEditor owner;

    public EscapeKeyListener(final InlineEditor owner) {
        super();
        this.owner = owner;
    }

    public final void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            InlineEditor.dismissEditor(this.owner);
        }
    }
}
