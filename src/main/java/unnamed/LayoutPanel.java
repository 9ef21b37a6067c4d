package unnamed;

import javax.swing.JPanel;

public class LayoutPanel extends JPanel {
}
