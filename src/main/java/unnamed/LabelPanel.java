package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

// A heading label; its help key names the screen whose help it belongs to.
public class LabelPanel extends JPanel {
    public final JLabel label = new JLabel();
    public final String helpKey;

    public LabelPanel(Icon icon, String helpKey) {
        super(new BorderLayout());
        this.helpKey = helpKey;
        label.setIcon(icon);
        add(label, BorderLayout.CENTER);
    }

    // The text shown and the one read out to assistive technology.
    public void setTitles(String text, String accessibleName) {
        label.setText(text);
        label.getAccessibleContext().setAccessibleName(accessibleName);
    }
}
