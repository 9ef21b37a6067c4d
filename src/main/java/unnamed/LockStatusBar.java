package unnamed;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The ring's two sides, each with its state and, while a lock holds it, the lock icon.
 */
public final class LockStatusBar extends JPanel {
    private final PortalView ring;
    private final JLabel east = new JLabel();
    private final JLabel west = new JLabel();
    private final Icon lockIcon = IconLoader.loadIcon(this, "ring_lock.gif");

    public LockStatusBar(PortalView ring) {
        super(new GridLayout(2, 1, 0, 4));
        this.ring = ring;
        east.setName("eastLockStatus");
        west.setName("westLockStatus");
        setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        add(west);
        add(east);
        update(null, TimedState.UNKNOWN, null, TimedState.UNKNOWN);
    }

    public final void update(ConnectionMode eastState, TimedState eastLock, ConnectionMode westState, TimedState westLock) {
        show(east, "East", eastState, eastLock);
        show(west, "West", westState, westLock);
    }

    private void show(JLabel label, String side, ConnectionMode state, TimedState lock) {
        boolean locked = lock != null && lock != TimedState.UNKNOWN && !lock.isDefault();
        String name = ring == null ? null : ("East".equals(side) ? ring.getPrimaryLabel() : ring.getSecondaryLabel());
        label.setText((name == null ? side : name + " (" + side + ")") + ": " + (state == null ? "Reading..." : state.toString())
                + (locked ? ", locked " + lock.value : ""));
        label.setIcon(locked ? lockIcon : null);
    }
}
