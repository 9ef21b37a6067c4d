/*
 * Connects the owning ConnectPanel when Enter is released. The call is posted with
 * SwingUtilities.invokeLater, so it runs on the event thread after the current key event is
 * handled.
 */
package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

public final class EnterKeyAdapter extends KeyAdapter {
    public final void keyReleased(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER) SwingUtilities.invokeLater(new Runnable() {

            public final void run() {
                ConnectPanel.connect(EnterKeyAdapter.getOwner(adapter));
            }

            private final EnterKeyAdapter adapter;

            {
                // The captured outer adapter leads back to the panel.
                adapter = EnterKeyAdapter.this;

            }
        });
    }

    public EnterKeyAdapter(ConnectPanel connectdialogpanel) {
        owner = connectdialogpanel;
    }

    public static ConnectPanel getOwner(EnterKeyAdapter enterkeyadapter) {
        return enterkeyadapter.owner;
    }

    private final ConnectPanel owner;
}
