package unnamed;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Hands a change of a channel spinner to its ChannelEditor.
 */
final class ChannelChangeListener implements ChangeListener {
    private final ChannelEditor editor;

    ChannelChangeListener(ChannelEditor editor) {
        this.editor = editor;
    }

    public void stateChanged(ChangeEvent event) {
        ChannelEditor.dispatchFieldChange(editor, event);
    }
}
