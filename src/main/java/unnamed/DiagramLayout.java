package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the children one over another, each filling the container. The later children are laid out
 * first, so that an overlay added first finds the diagram under it already placed.
 */
public final class DiagramLayout implements LayoutManager {
    public final void addLayoutComponent(String name, Component comp) {
    }

    public final void removeLayoutComponent(Component comp) {
    }

    public final Dimension preferredLayoutSize(Container parent) {
        Dimension size = new Dimension();
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++) {
            Dimension d = children[i].getPreferredSize();
            size.width = Math.max(size.width, d.width);
            size.height = Math.max(size.height, d.height);
        }
        Insets insets = parent.getInsets();
        size.width += insets.left + insets.right;
        size.height += insets.top + insets.bottom;
        return size;
    }

    public final Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public final void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        Component[] children = parent.getComponents();
        for (int i = children.length - 1; i >= 0; i--) {
            children[i].setBounds(insets.left, insets.top, parent.getWidth() - insets.left - insets.right, parent.getHeight() - insets.top - insets.bottom);
            children[i].validate();
        }
    }
}
