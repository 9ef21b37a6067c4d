package unnamed;

import javax.swing.JPanel;

/**
 * The controls of one device row; update shows them for a device, clear hides them.
 */
public abstract class ProtectionActionPanel extends JPanel {
    public abstract void clear();

    public abstract void update(Device device);
}
