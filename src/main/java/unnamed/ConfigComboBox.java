package unnamed;

import javax.swing.JComboBox;

public class ConfigComboBox extends JComboBox {
}
