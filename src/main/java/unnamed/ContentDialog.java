package unnamed;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Modal dialog that hosts one DialogContent. Escape and the close box cancel the content; the
 * owner of the dialog calls close() when the content is done.
 */
public final class ContentDialog extends EscapeCloseDialog {
    private final DialogContent content;

    public ContentDialog(Frame owner, String title, DialogContent content) {
        super(owner, title, true);
        this.content = content;
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dismiss();
            }
        });
        getContentPane().add((Component) content);
        content.applyDefaultButton(getRootPane());
        pack();
        setLocationRelativeTo(owner);
    }

    public void dismiss() {
        content.cancel();
    }

    public void close() {
        setVisible(false);
        content.release();
        dispose();
    }
}
