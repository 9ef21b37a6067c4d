/*
 * Renders each list entry, which must be a PhysicalComponent, as its location name and kind icon,
 * keeping the default selection and focus styling.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public final class ResetListCellRenderer extends DefaultListCellRenderer {

	public ResetListCellRenderer(ResetController controller) {
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		super.getListCellRendererComponent(list, value, index, selected, focused);

		PhysicalComponent component = (PhysicalComponent) value;
		setText(component.getLocation().name);
		setIcon(component.getComponentKind().icon);
		return this;
	}
}
