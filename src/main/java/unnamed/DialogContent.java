package unnamed;

import javax.swing.JRootPane;

/**
 * The content of a ContentDialog: it names the default button, answers the dialog's cancel, and
 * undoes its registrations when the dialog closes.
 */
public interface DialogContent {
    void applyDefaultButton(JRootPane rootPane);

    void cancel();

    void release();
}
