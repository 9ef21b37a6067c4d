package unnamed;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * What a click on the units of a tree does. In a dropdown, a press on the unit shown opens the
 * list to choose another.
 */
public final class TreeOptions implements ActionHandler {
    private final NodeMode mode;
    // Whether the first unit that may be chosen is passed over, as a heading.
    public boolean ignoreFirstSelectableNode = true;

    public TreeOptions(NodeMode mode) {
        Preconditions.requireNotNull(mode);
        this.mode = mode;
    }

    public final void handleMouseEvent(Describable item, MouseEvent event) {
        if (mode != NodeMode.DROPDOWN || event.getID() != MouseEvent.MOUSE_PRESSED) {
            return;
        }
        TreeDropdown dropdown = (TreeDropdown) SwingUtilities.getAncestorOfClass(TreeDropdown.class, event.getComponent());
        if (dropdown != null && dropdown.isEnabled()) {
            dropdown.showPopup();
        }
    }
}
