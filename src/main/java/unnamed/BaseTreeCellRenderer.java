package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders alarm tree nodes: an unselected alarm shows whether it is active, inactive or, while the
 * alarm status is not known, unavailable.
 */
public class BaseTreeCellRenderer extends DefaultTreeCellRenderer {
    // Whether the user may select alarms in the tree.
    public final boolean selectable;
    public boolean statusAvailable;
    public Icon iconActiveUnselected, iconInactiveUnselected, iconUnavailableUnselected;

    public BaseTreeCellRenderer(boolean selectable) {
        this.selectable = selectable;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean focus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
        // The icons are in place before the first row is measured, so no row keeps a width without one.
        loadIcons();
        if (value instanceof AlarmNode && ((AlarmNode) value).item != null && !((AlarmNode) value).item.selected) {
            AlarmItem alarm = ((AlarmNode) value).item;
            if (!statusAvailable) {
                setIcon(iconUnavailableUnselected);
            } else {
                setIcon(alarm.isActive() ? iconActiveUnselected : iconInactiveUnselected);
            }
        }
        return this;
    }

    public void loadIcons() {
    }
}
