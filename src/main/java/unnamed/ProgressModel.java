package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * The window shown while a commit runs. It closes when the commit succeeds, and shows the
 * commit's messages when it ends with warnings or fails. Each commit has its own, which goes once
 * it is hidden.
 */
public final class ProgressModel extends MessageDialog {
    public ProgressModel(JFrame owner) {
        super(owner, "Commit All", 1);
        setMessage("Committing the changes to the terminal...");
        setOkButton("Close", 'C');
        addComponentListener(new ComponentAdapter() {
            public void componentHidden(ComponentEvent event) {
                dispose();
            }
        });
    }

    public void showMessages(String title, String[] messages) {
        setMessageType(2);
        setMessage(title);
        setDetails(messages);
        setDetailsVisible(true);
        setLocationRelativeTo(getOwner());
        show();
    }

    public void onDismiss() {
        hide();
    }
}
