package unnamed;

import javax.swing.JComponent;

/**
 * The controls of one side of a ring, shown in that side's tab while they are available.
 */
public interface PortPanel extends Describable, Displayable, Observable {
    String getName();

    boolean isAvailable();

    JComponent getComponent();
}
