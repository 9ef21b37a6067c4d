package unnamed;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Hands a choice in the signal type list to its ChannelEditor.
 */
final class SpeedSelectionListener implements ListDataListener {
    private final ChannelEditor editor;

    SpeedSelectionListener(ChannelEditor editor, Object unused) {
        this.editor = editor;
    }

    public void contentsChanged(ListDataEvent event) {
        ChannelEditor.dispatchSpeedSelection(editor, event);
    }

    public void intervalAdded(ListDataEvent event) {
    }

    public void intervalRemoved(ListDataEvent event) {
    }
}
