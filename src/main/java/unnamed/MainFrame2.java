/*
 * A JFrame that sizes itself to 600 by 400, centres itself on the screen and sets its icon from
 * wmt_icon.gif in its constructor. setEscapeClose binds an Escape key action on the root pane or
 * removes it.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * Frame that can be centered on the screen and shows the application icon.
 */
public class MainFrame2 extends JFrame {

    public MainFrame2() {
        super();
        this.setSizeCentered(600, 400, true);
        this.setIconImage(IconLoader.loadIcon(this, "wmt_icon.gif").getImage());
    }

    public final void setSizeCentered(final int width, final int height, final boolean center) {
        this.setSize(width, height);

        if (center) {
            this.centerOnScreen();
        }
    }

    public final void centerOnScreen() {
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        // Centring uses the frame's current width and height, so it must run after sizing. For
        // example, a 1024x768 screen and the default 600x400 frame give a location of (212, 184).
        this.setLocation(
                (toolkit.getScreenSize().width - this.getWidth()) / 2,
                (toolkit.getScreenSize().height - this.getHeight()) / 2);
    }

    public final void setEscapeClose(final boolean escapeClose) {
        if (escapeClose) {
            KeyBinder.bind(
                    this.getRootPane(),
                    KeyEvent.VK_ESCAPE,
                    new ActionListener() {

                        public final void actionPerformed(final ActionEvent ev) {
                            // Escape hides the frame rather than disposing of it.
                            MainFrame2.this.hide();
                        }
                    });
        } else {
            KeyBinder.unbindKey(this.getRootPane(), KeyEvent.VK_ESCAPE);
        }
    }
}
