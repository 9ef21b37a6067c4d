package unnamed;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * State of the connect dialog: the address history, and the lookup of the chosen address that
 * runs while the dialog shows its progress card.
 */
public final class ConnectionController {
    private static final String HISTORY_KEY = "history";
    public final ComboBoxModel history = new DefaultComboBoxModel();
    public int progress = 0;
    public String progressText = "";
    public boolean busy = false;
    private boolean inProgress = false;
    private boolean cancelled = false;
    private Thread lookup = null;
    private Ipv4Address address = null;
    private final List listeners = new ArrayList();
    private final Preferences preferences = Preferences.userNodeForPackage(ConnectionController.class);

    public ConnectionController() {
        String[] entries = preferences.get(HISTORY_KEY, "").split(" ");
        for (int i = 0; i < entries.length; i++) {
            if (entries[i].length() != 0) ((DefaultComboBoxModel) history).addElement(entries[i]);
        }
    }

    /**
     * Shows the connect dialog modally. Returns the address chosen, or null when it was cancelled.
     */
    public static Ipv4Address askForAddress() {
        final ConnectionController controller = new ConnectionController();
        WmtFinder finder = new WmtFinder();
        // The last terminal used is asked by LISA, which reaches it where a broadcast does not.
        if (controller.history.getSize() > 0) {
            try {
                finder = new WmtFinder(new Ipv4Address((String) controller.history.getElementAt(0)));
            } catch (IllegalArgumentException e) {
            }
        }
        final ContentDialog dialog = new ContentDialog(null, "Connect", new ConnectPanel(controller, new TerminalTableModel(), finder));
        controller.addListener(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                if (controller.address != null || controller.cancelled) dialog.close();
            }
        });
        dialog.setVisible(true);
        return controller.address;
    }

    /**
     * Addresses no terminal can have: 0.x.x.x, multicast and broadcast.
     */
    public static boolean isExcluded(String address) {
        if (!Ipv4Address.isValidAddress(address)) return false;
        int first = Ipv4Address.parse(address).toOctets()[0];
        return first == 0 || first >= 224;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    /**
     * Looks up the selected history item; an empty or excluded address is refused.
     */
    public void connect() {
        Object selected = history.getSelectedItem();
        final String text = selected == null ? "" : selected.toString().trim();
        if (inProgress || text.length() == 0 || isExcluded(text)) return;
        inProgress = true;
        progress = 0;
        progressText = "Looking up " + text + "...";
        lookup = new Thread("Address lookup: " + text) {
            public void run() {
                Ipv4Address found = null;
                String error = null;
                try {
                    found = new Ipv4Address(text);
                } catch (IllegalArgumentException e) {
                    error = e.getMessage();
                }
                finish(this, text, found, error);
            }
        };
        fireChanged();
        lookup.start();
    }

    private void finish(final Thread thread, final String text, final Ipv4Address found, final String error) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A cancelled lookup is no longer the current one; its result is dropped.
                if (lookup != thread) return;
                lookup = null;
                if (found == null) {
                    progressText = error;
                } else {
                    progress = 100;
                    busy = true;
                    remember(text);
                    address = found;
                }
                fireChanged();
            }
        });
    }

    private void remember(String text) {
        DefaultComboBoxModel model = (DefaultComboBoxModel) history;
        model.removeElement(text);
        model.insertElementAt(text, 0);
        StringBuffer entries = new StringBuffer();
        for (int i = 0; i < model.getSize(); i++) {
            entries.append(model.getElementAt(i)).append(' ');
        }
        preferences.put(HISTORY_KEY, entries.toString().trim());
    }

    /**
     * From the progress card, goes back to the address card; from the address card, closes the
     * dialog.
     */
    public void cancel() {
        if (busy) return;
        if (inProgress) {
            lookup = null;
            inProgress = false;
            progress = 0;
            progressText = "";
        } else {
            cancelled = true;
        }
        fireChanged();
    }

    public void addListener(Callback2 listener) {
        listeners.add(listener);
    }

    public void removeListener(Callback2 listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        ChangeEvent2 event = new ChangeEvent2(this, "connection");
        // A copy, since a listener may close the dialog, which removes the panel's listener.
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext();) {
            ((Callback2) i.next()).onChange(event);
        }
    }
}
