package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a TablePanel: its title, the units online for Tx and Rx with the three lock controls
 * (LiveDataPanel) and its diagram. update() lays it out again from the panel's current state; it
 * runs on the event thread.
 */
public final class StatusTable extends JPanel {
    private final boolean editable;
    private final boolean showTitle;
    public TablePanel owner = null;
    private final JLabel title = new JLabel();
    private final LiveDataPanel live = new LiveDataPanel(false, true);

    public StatusTable(boolean editable, boolean showTitle) {
        super(new BorderLayout());
        this.editable = editable;
        this.showTitle = showTitle;
        title.setBorder(BorderFactory.createEmptyBorder(0, 0, 6, 0));
        add(live, BorderLayout.CENTER);
    }

    public final void update() {
        if (owner == null) {
            return;
        }
        if (showTitle && owner.getTableModel() != null) {
            title.setText(owner.getTitle());
            add(title, BorderLayout.NORTH);
        }
        live.setTxValue(describe(owner.getState()));
        live.setRxValue(describe(owner.getAckState()));
        live.setTxLock(owner.getHeaderComponent());
        live.setRxLock(owner.getTitleComponent());
        live.setRxSourceLock(owner.getFooterComponent());
        live.setLockPanel(owner.getContent());
        Component[] locks = { owner.getHeaderComponent(), owner.getTitleComponent(), owner.getFooterComponent() };
        for (int i = 0; i < locks.length; i++) {
            setEnabled((JComponent) locks[i], editable && owner.isReady());
        }
        revalidate();
        repaint();
    }

    // The unit or units online: index 0 names the primary, 1 the secondary.
    private String describe(SensorMode online) {
        if (online == SensorMode.PRIMARY) {
            return owner.getLabel(0);
        } else if (online == SensorMode.SECONDARY) {
            return owner.getLabel(1);
        } else if (online == SensorMode.BOTH) {
            return owner.getLabel(0) + ", " + owner.getLabel(1);
        }
        return "";
    }

    private static void setEnabled(JComponent control, boolean enabled) {
        control.setEnabled(enabled);
        for (int i = 0; i < control.getComponentCount(); i++) {
            if (control.getComponent(i) instanceof JComponent) {
                setEnabled((JComponent) control.getComponent(i), enabled);
            }
        }
    }
}
