package unnamed;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Hands the selection changes of a SelectorModel's combo list to the model.
 */
final class ComboSelectionListener implements ListDataListener {
    private final SelectorModel owner;

    ComboSelectionListener(SelectorModel owner, Object tag) {
        this.owner = owner;
    }

    public void contentsChanged(ListDataEvent event) {
        SelectorModel.handleListChange(owner, event);
    }

    public void intervalAdded(ListDataEvent event) {
    }

    public void intervalRemoved(ListDataEvent event) {
    }
}
