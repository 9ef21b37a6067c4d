package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Places each LinkLine of an overlay over the cells it joins; the overlay itself takes the size
 * its parent gives it.
 */
public final class OverlayLayout implements LayoutManager {
    public final void addLayoutComponent(String name, Component comp) {
    }

    public final void removeLayoutComponent(Component comp) {
    }

    public final Dimension preferredLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public final Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public final void layoutContainer(Container parent) {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof LinkLine) {
                ((LinkLine) children[i]).place(parent);
            }
        }
    }
}
