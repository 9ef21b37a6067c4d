package unnamed;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The left part of a unit's cell: its icon and title on the colour of its severity.
 */
public final class ValueCell {
    public final JComponent component;

    public ValueCell(ValidationSettings settings, String title, Icon icon) {
        JLabel label = new JLabel(title, icon, JLabel.LEFT);
        label.setFont(UiTheme.getBodyFont().deriveFont(settings.emphasized ? Font.BOLD : Font.PLAIN));
        label.setBorder(BorderFactory.createEmptyBorder(2, 3, 2, 3));
        label.setOpaque(true);
        component = label;
    }

    public void setSeverity(Severity severity) {
        component.setBackground(severity.color);
    }
}
