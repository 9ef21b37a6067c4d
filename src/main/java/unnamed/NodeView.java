package unnamed;

import java.awt.event.ActionListener;

/**
 * A cell with a button of its own, such as a slot's "Expect ..." button.
 */
public interface NodeView extends ProtectionCell {
    void addActionListener(ActionListener listener);
}
