package unnamed;

import java.awt.Component;

// A model that hands on the panel of its control.
public interface PanelListener {
    Component getComponent();

    Component getPanel();
}
