package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class BasePanel extends JPanel {
    public BasePanel() {
    }

    public BasePanel(LayoutManager layout) {
        super(layout);
    }

    // Enables or disables the component and everything inside it.
    public static void setComponentEnabled(Component component, boolean enabled) {
        component.setEnabled(enabled);
        if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++) {
                setComponentEnabled(children[i], enabled);
            }
        }
    }
}
