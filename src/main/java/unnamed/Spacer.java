package unnamed;

import javax.swing.JPanel;

public class Spacer extends JPanel {
}
