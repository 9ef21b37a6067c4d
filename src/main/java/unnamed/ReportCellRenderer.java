package unnamed;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

// Shows each report by its own view, in the list's selection colours.
public final class ReportCellRenderer implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
        JComponent view = (JComponent) value;
        view.setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        view.setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        view.setEnabled(list.isEnabled());
        return view;
    }
}
