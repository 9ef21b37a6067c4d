package unnamed;

import java.awt.GridBagLayout;

public class PanelLayout extends GridBagLayout {
}
