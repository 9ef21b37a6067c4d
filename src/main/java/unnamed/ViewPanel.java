/*
 * Shows the component of the ViewModel taken from the bound model set. bind stores the model, and
 * rebuildLayout replaces all children with that component filling the panel. setActive shows or
 * hides it, and model change events are ignored.
 */
package unnamed;

import java.awt.GridBagLayout;
import javax.swing.JComponent;

/*
 * Panel showing the component of the bound view model.
 */
public final class ViewPanel extends TabPanelBase {
    private static final ColumnSpec viewKey = new ColumnSpec(ComponentType.VIEW, ChannelType.DEFAULT);
    private ViewModel model;
    private JComponent contentView;

    public ViewPanel() {
        super();
    }

    public final void onModelChanged(final ChangeSource source, final ChangeEvent2 ce) {
        // ignore model changes
    }

    public final void bind(final ModelSet values) {
        // Throws ClassCastException if the value stored under viewKey is not a ViewModel.
        this.model = (ViewModel) values.get(viewKey);
    }
    
    public final void setActive(final boolean browserVisible) {
        super.setActive(browserVisible);
        // contentView is null until the first rebuildLayout.
        if (this.contentView != null)
            this.contentView.setVisible(browserVisible);
    }
    
    public final void rebuildLayout() {
        super.rebuildLayout();
        
        this.removeAll();
        this.setLayout(new GridBagLayout());
        
        // Needs bind to have run first, because model is read without a null check.
        this.contentView = this.model.component;
        this.add(contentView, LayoutFactory.fill(0, 0));
    }
    
    public final ColumnSpec[] getRequiredKeys() {
        return new ColumnSpec[] { viewKey };
    }
}
