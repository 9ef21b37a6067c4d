package unnamed;

import javax.swing.JComponent;

// A painted report indicator that can say in words what it shows.
public abstract class DescribedComponent extends JComponent {
    public boolean selected;
    public boolean readOnly;

    public abstract String describe();
}
