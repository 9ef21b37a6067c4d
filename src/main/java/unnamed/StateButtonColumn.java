/*
 * Row of mutually exclusive buttons, one per state object, placed left to right in list order with
 * the last one selected at start. getState returns the selected button's state, and setState
 * selects a button by looking up its state in stateMap. HistoryListeners are called through
 * notifyChange, which the static accessors expose to other classes together with the buttons and
 * the disabled icon.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

public final class StateButtonColumn extends BasePanel {

    private final ImageIcon onIcon = IconLoader.loadIcon(this, "status_line_on.png");
    private final ImageIcon offIcon = IconLoader.loadIcon(this, "status_line_off.png");
    private final ImageIcon disabledIcon;

    private final StateButton[] buttons;
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private final Map stateMap = new HashMap();

    public static final boolean assertionsDisabled = !(StateButtonColumn.classRef == null ? (StateButtonColumn.classRef = StateButtonColumn.class) : StateButtonColumn.classRef).desiredAssertionStatus();

    public StateButtonColumn(List states) {
        // Assigned in the constructor body, which runs after the onIcon and offIcon field
        // initializers.
        disabledIcon = IconLoader.loadIcon(this, "status_line_disabled.png");
        // The list must hold at least one state, since layoutButtons selects the entry at
        // buttons.length - 1.
        buttons = new StateButton[states.size()];

        for (int i = 0; i < states.size(); i++) {
            Object state = states.get(i);

            // Every button but the last gets onIcon and the last gets offIcon; with states A, B, C
            // that is on, on, off.
            buttons[i] = new StateButton(state, (i < (states.size() - 1)) ? onIcon : offIcon, disabledIcon);
            buttons[i].setName(new StringBuffer().append("stateButton").append(i).toString());
            buttonGroup.add(buttons[i]);
            // Equal states map to the later button only, so setState can never select the earlier
            // one.
            stateMap.put(state, buttons[i]);
        }

        layoutButtons();
    }

    public final Object getState() {
        for (int i = 0; i < buttons.length; i++) {
            StateButton button = buttons[i];
            if (button.isSelected()) {
                return button.state;
            }
        }
        // Reached only when no button is selected; with assertions off it returns null.
        if (!assertionsDisabled) throw new AssertionError();
        return null;
    }

    public final void setState(Object state) {
        // An unknown state is printed to standard output and ignored, leaving the current
        // selection.
        if (!stateMap.containsKey(state)) {
            System.out.println(new StringBuffer().append("StateButton.setState  does not contain state: ").append(state).append(" {").append(stateMap.keySet()).append("}").toString());
            return;
        }

        ((StateButton) stateMap.get(state)).setSelected(true);
    }

    private void layoutButtons() {
        buttons[buttons.length - 1].setSelected(true);

        setLayout(new GridBagLayout());

        for (int i = 0; i < buttons.length; i++) {
            // Column i of row 0; anchor 18 and fill 3 are NORTHWEST and VERTICAL, and weighty 1.0
            // lets each button stretch to the panel height.
            add(buttons[i], new GridBagConstraints(i, 0, 1, 1, 0.0D, 1.0D, 18, 3, new Insets(0, 0, 0, 0), 0, 0));
        }

        addFocusListener(new FocusAdapter() {
            public final void focusGained(FocusEvent event) {
                // Focus given to the panel is passed on to the first button.
                buttons[0].requestFocusInWindow();
            }
        });
    }

    public final void setToolTipText(String description) {
        super.setToolTipText(description);

        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setToolTipText(description);
        }
    }

    public final synchronized void addHistoryListener(HistoryListener listener) {
        // Listeners are stored under the HistoryListener class, which is cached in
        // listenerClassRef on first use.
        listenerList.add(listenerClassRef == null ? (listenerClassRef = HistoryListener.class) : listenerClassRef, listener);
    }

    public final synchronized void removeHistoryListener(HistoryListener listener) {
        listenerList.remove(listenerClassRef == null ? (listenerClassRef = HistoryListener.class) : listenerClassRef, listener);
    }

    private void fireStateChange() {
        Object[] listeners = listenerList.getListenerList();
        HistoryEvent waitEvent = new HistoryEvent(this);
        // The array holds class and listener pairs, so the loop steps two at a time from the end,
        // calls the most recently added listener first and passes all of them one shared event.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (listenerClassRef == null ? (listenerClassRef = HistoryListener.class) : listenerClassRef)) {
                ((HistoryListener) listeners[(i + 1)]).changed(waitEvent);
            }
        }
    }

    private void notifyChange() {
        fireStateChange();
    }

    public static Class classRef;

    public static Class listenerClassRef;

    /**
     * This and the next two static accessors let other classes reach the private buttons, the
     * change notification and the disabled icon.
     */
    public static StateButton[] getButtons(StateButtonColumn group) {
        return group.buttons;
    }

    public static void notifyChange(StateButtonColumn group) {
        group.notifyChange();
    }

    public static ImageIcon getDisabledIcon(StateButtonColumn group) {
        return group.disabledIcon;
    }

    public static Class classForName(String className) {
        Class clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnfe);
        }
        return clazz;
    }
}
