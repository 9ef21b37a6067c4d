package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows two channel editors, one above the other: a DAC 155oM's multiplexed tributaries and its
 * tributary port block, each with its rows and the unit's active alarms.
 */
public final class ProgressPanel extends JPanel {
    private final EditorPanel first = new EditorPanel();
    private final EditorPanel second = new EditorPanel();

    public ProgressPanel() {
        super(new GridLayout(2, 1, 0, 12));
        // Both fit where one editor does.
        first.setPreferredSize(new Dimension(450, 200));
        second.setPreferredSize(new Dimension(450, 200));
        add(first);
        add(second);
    }

    public final void setEditors(ChannelComponent first, ChannelComponent second) {
        this.first.setEditor(first);
        this.second.setEditor(second);
    }

    public final void setChannels(ChannelComponent first, ChannelComponent second) {
        setEditors(first, second);
    }

    // Called on the event thread.
    public final void update(ChangeEvent2 change) {
        first.update(change);
        second.update(change);
    }

    // Called on the thread that applied the change.
    public final void setModel(final ChangeEvent2 change) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                update(change);
            }
        });
    }
}
