package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Static utility methods for Component, Containers.
 */
public final class ComponentUtil {
    /**
     * Finds all Components in the given Component hierarchy, inclusive.
     */
    private static List collectComponents(Component root) {
        // Depth-first, with each parent before its children and the root first.
        List list = new ArrayList();
        collectInto(root, list);
        return list;
    }

    private static void collectInto(Component comp, List list) {
        list.add(comp);
        // Every Swing JComponent is a Container, so Swing descendants are always walked.
        if (comp instanceof Container) {
            Component[] components = ((Container) comp).getComponents();
            for (int i = 0; i < components.length; i++) {
                collectInto(components[i], list);
            }
        }
    }

    /**
     * Adds a MouseListener to all components in the hierarchy.
     */
    public static void addMouseListenerToAll(Component comp, MouseListener listener) {
        // Every component receives the listener, the root included.
        List components = collectComponents(comp);
        for (Iterator i = components.iterator(); i.hasNext(); ) {
            Component component = (Component) i.next();
            component.addMouseListener(listener);
        }
    }

    /**
     * Sets tool tip text for all descendant JComponents that
     * have mouse listeners and no tool tip text set.
     */
    public static void setTooltipRecursive(JComponent root, String text) {
        // The root is set first and unconditionally. By the time the loop reaches it, its text is
        // no longer null, so it is skipped.
        root.setToolTipText(text);
        List components = collectComponents(root);
        for (Iterator i = components.iterator(); i.hasNext(); ) {
            Component component = (Component) i.next();
            if (component instanceof JComponent) {
                JComponent jc = (JComponent) component;
                // Existing tooltips are kept. A descendant without any mouse listener gets no
                // text.
                if (jc.getToolTipText() == null && jc.getMouseListeners().length != 0) {
                    jc.setToolTipText(text);
                }
            }
        }
    }
}
