package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

// A titled box that shows one side's lock control, or the lock icon while that side is locked.
public final class LockField {
    public final JLabel lockLabel;
    public final JPanel lockBox = new JPanel(new BorderLayout());
    private final JLabel lockIcon = new JLabel(IconLoader.loadIcon(this, "ring_lock.gif"));

    public LockField(String text) {
        lockLabel = new JLabel(text);
        lockLabel.setLabelFor(lockBox);
    }

    public void setLockKey(char key) {
        lockLabel.setDisplayedMnemonic(key);
    }

    public void setLockComponent(Component component) {
        lockBox.removeAll();
        lockBox.add(component, BorderLayout.CENTER);
        lockBox.revalidate();
        lockBox.repaint();
    }

    public void setLocked(boolean locked) {
        setLockComponent(locked ? (Component) lockIcon : new JLabel());
    }
}
