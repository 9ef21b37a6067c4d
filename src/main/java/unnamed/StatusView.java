package unnamed;

import javax.swing.JComponent;

/**
 * A component that shows a state and reads it again on refresh.
 */
public interface StatusView {
    JComponent getComponent();

    void refresh();
}
