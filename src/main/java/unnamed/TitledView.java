package unnamed;

import javax.swing.JComponent;

// A view with a title.
public interface TitledView {
    String getTitle();

    JComponent getComponent();
}
