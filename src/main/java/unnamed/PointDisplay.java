package unnamed;

import javax.swing.JComponent;

// An item that draws the points of a constellation on its component.
public interface PointDisplay {
    JComponent getComponent();
}
