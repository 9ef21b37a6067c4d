package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * Renderer for an alarm tree.
 */
public final class AlarmTreeCellRenderer extends BaseTreeCellRenderer {

    // Icons for the selected leaves:
    private Icon iconUnavailable, iconActive, iconInactive;

    /**
     * Creates a new <code>AlarmTreeCellRenderer</code> instance.
     *
     * @param selectable the selectable
     */
    public AlarmTreeCellRenderer(final boolean selectable) {
        super(selectable);
        iconUnavailable = null;
        iconActive = null;
        iconInactive = null;
    }

    /**
     * Returns the rendered tree cell component.
     *
     * @param tree     the tree
     * @param value    the value
     * @param selected the selected
     * @param expanded the expanded
     * @param leaf     the leaf
     * @param row      the row
     * @param focus    the focus
     * @return the tree cell renderer component
     */
    public final Component getTreeCellRendererComponent(final JTree tree, final Object value,
                                                  final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean focus) {
        // The base renderer sets the default look first. Only nodes with an AlarmItem get the alarm
        // tooltip, and an icon when selected. Other values keep the base rendering.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
        if (value instanceof AlarmNode && ((AlarmNode) value).item != null) {
            final AlarmItem alarm = ((AlarmNode) value).item;
            // This is called on every render, but it loads files only while one of the six icons
            // is still null.
            loadIcons();
            // A selected alarm gets one of three icons: active, inactive or unavailable. An
            // unselected alarm only gets a tooltip here and keeps the icon set by the base
            // renderer.
            if (alarm.selected) {
                if (statusAvailable) {
                    if (alarm.isActive()) {
                        setIcon(iconActive);
                        setToolTipText("Alarm is selected (alarm is currently active)");
                    } else {
                        setIcon(iconInactive);
                        setToolTipText("Alarm is selected (alarm is currently inactive)");
                    }
                } else {
                    setIcon(iconUnavailable);
                    setToolTipText("Alarm is selected (alarm status is unavailable)");
                }
            } else if (statusAvailable) {
                if (alarm.isActive())
                    setToolTipText("Alarm is not selected (alarm is currently active)");
                else
                    setToolTipText("Alarm is not selected (alarm is currently inactive)");
            } else
                setToolTipText("Alarm is not selected (alarm status is unavailable)");
        }
        // The renderer itself is the returned component, as usual for Swing renderers.
        return this;
    }

    public final void loadIcons() {
        // If any one of the six icons is null, all six are loaded again.
        if (iconActiveUnselected == null || iconInactiveUnselected == null ||
                iconActive == null || iconInactive == null || iconUnavailableUnselected == null ||
                iconUnavailable == null) {
            iconUnavailableUnselected = IconLoader.loadIcon(this, "led_unavailable_unselected.gif");
            iconUnavailable = IconLoader.loadIcon(this, "led_unavailable_selected.gif");
            iconActiveUnselected = IconLoader.loadIcon(this, "led_active_unselected.gif");
            iconActive = IconLoader.loadIcon(this, "led_active_selected.gif");
            iconInactiveUnselected = IconLoader.loadIcon(this, "led_inactive_unselected.gif");
            iconInactive = IconLoader.loadIcon(this, "led_inactive_selected.gif");
        }
    }
}
