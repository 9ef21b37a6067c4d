/*
 * A dialog that hides itself when Escape is pressed, through a key binding on its root pane, and
 * that can center itself on the screen.
 */
package unnamed;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;

public class EscapeCloseDialog extends JDialog {

	public EscapeCloseDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		KeyBinder.bind(getRootPane(), KeyEvent.VK_ESCAPE, new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				// The binding routes through dismiss, so a subclass override also runs on Escape.
				EscapeCloseDialog.this.dismiss();
			}
		});
	}

	public void dismiss() {
		hide();
	}

	public final void centerOnScreen() {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		// With a 1920-pixel-wide screen and a 400-pixel-wide dialog, x = (1920 - 400) / 2 = 760.
		// The dialog must be sized first, or its width counts as 0.
		setLocation((toolkit.getScreenSize().width - getWidth()) / 2, (toolkit.getScreenSize().height - getHeight()) / 2);
	}
}
