package unnamed;

import java.awt.LayoutManager;

import javax.swing.JPanel;

public class BasePanel extends JPanel {
    public BasePanel() {
    }

    public BasePanel(LayoutManager layout) {
        super(layout);
    }
}
