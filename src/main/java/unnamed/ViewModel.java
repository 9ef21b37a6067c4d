package unnamed;

import javax.swing.JComponent;

/**
 * Model that holds the component a view panel shows.
 */
public class ViewModel extends AbstractItem {
    public final JComponent component;

    public ViewModel(ViewContext context, JComponent component) {
        super(context);
        this.component = component;
    }
}
