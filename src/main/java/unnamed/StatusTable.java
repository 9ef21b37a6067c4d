package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows a TablePanel: its title, its three lock controls and its diagram. update() lays it out
 * again from the panel's current state; it runs on the event thread.
 */
public final class StatusTable extends JPanel {
    private final boolean editable;
    private final boolean showTitle;
    public TablePanel owner = null;
    private final JLabel title = new JLabel();
    private final JPanel controls = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public StatusTable(boolean editable, boolean showTitle) {
        super(new BorderLayout());
        this.editable = editable;
        this.showTitle = showTitle;
    }

    public final void update() {
        if (owner == null) {
            return;
        }
        removeAll();
        if (showTitle) {
            title.setText(owner.getTableModel() == null ? "" : owner.getTitle());
            add(title, BorderLayout.NORTH);
        }
        controls.removeAll();
        controls.add(owner.getHeaderComponent());
        controls.add(owner.getTitleComponent());
        controls.add(owner.getFooterComponent());
        controls.setEnabled(editable && owner.isReady());
        add(controls, BorderLayout.SOUTH);
        add(owner.getContent(), BorderLayout.CENTER);
        revalidate();
        repaint();
    }
}
