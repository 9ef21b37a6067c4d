package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A row of toggle buttons, one per value, of which one is selected. Pressing a button tells the
 * history listeners; setting the selection from code does not.
 */
public final class StateButtonGroup extends JPanel {
    private final List values;
    private final List buttons = new ArrayList();
    private final List listeners = new ArrayList();

    public StateButtonGroup(List values) {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        this.values = new ArrayList(values);
        ButtonGroup group = new ButtonGroup();
        for (int i = 0; i < this.values.size(); i++) {
            JToggleButton button = new JToggleButton(String.valueOf(this.values.get(i)));
            button.setFont(UiTheme.getUserFont());
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireChanged();
                }
            });
            group.add(button);
            buttons.add(button);
            add(button);
        }
    }

    public final void setSelection(Object value) {
        int i = values.indexOf(value);
        if (i >= 0) {
            ((JToggleButton) buttons.get(i)).setSelected(true);
        }
    }

    public final Object getSelection() {
        for (int i = 0; i < buttons.size(); i++) {
            if (((JToggleButton) buttons.get(i)).isSelected()) {
                return values.get(i);
            }
        }
        return null;
    }

    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < buttons.size(); i++) {
            ((JToggleButton) buttons.get(i)).setEnabled(enabled);
        }
    }

    public final void addHistoryListener(HistoryListener listener) {
        listeners.add(listener);
    }

    public final void removeHistoryListener(HistoryListener listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        HistoryEvent event = new HistoryEvent(this);
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            ((HistoryListener) all[i]).changed(event);
        }
    }
}
