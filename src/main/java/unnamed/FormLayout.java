package unnamed;

import java.awt.GridBagLayout;

public class FormLayout extends GridBagLayout {
}
