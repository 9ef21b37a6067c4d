/*
 * Two-button on/off switch with an optional caption label. The buttons share a ButtonGroup, so
 * exactly one stays selected, starting with Off. User clicks on either button go through one
 * action listener that notifies every registered HistoryListener. Focus given to the panel is
 * passed to whichever button is not selected. Tooltip and enabled state are copied to all three
 * child components.
 */
package unnamed;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public final class OnOffPanel extends JPanel implements EditableField {
    private final JToggleButton onButton = new JToggleButton();
    private final JToggleButton offButton = new JToggleButton();
    private final JLabel textLabel = new JLabel();
    public static Class cachedClass;

    public OnOffPanel() {
        this.onButton.setText("On");
        this.onButton.setFont(UiTheme.getUserFont());
        this.offButton.setText("Off");
        this.offButton.setFont(UiTheme.getUserFont());
        this.onButton.setName("onButton");
        this.offButton.setName("offButton");
        this.textLabel.setName("textLabel");
        // The caption label names the On button for accessibility.
        this.textLabel.setLabelFor(this.onButton);
        this.onButton.setMargin(new Insets(1, 3, 1, 3));
        this.offButton.setMargin(new Insets(1, 3, 1, 3));
        final ButtonGroup group = new ButtonGroup();
        group.add(this.onButton);
        group.add(this.offButton);
        // Starting with Off selected means isOn() reports false until the user or setOn changes
        // it.
        this.offButton.setSelected(true);
        this.onButton.setIcon(IconLoader.loadIcon(this, "led_panel_off.gif"));
        // The On button shows an unlit LED when not selected and a lit one when selected.
        this.onButton.setSelectedIcon(IconLoader.loadIcon(this, "led_panel_on.gif"));
        this.onButton.setHorizontalTextPosition(SwingConstants.TRAILING);
        // One listener serves both buttons, so any click on either fires a state change, even on
        // the button already selected.
        final ActionListener listener = new ActionListener()
        {
            public final void actionPerformed(final ActionEvent e) {
                OnOffPanel.onToggle(OnOffPanel.this);
            }
        };
        this.onButton.addActionListener(listener);
        this.offButton.addActionListener(listener);
        this.textLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        this.setLayout(new GridBagLayout());
        // The caption takes all spare width and keeps 12 pixels clear of the buttons.
        this.add(this.textLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 18, 1, new Insets(0, 0, 0, 12), 0, 0));
        this.add(this.onButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
        this.add(this.offButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 1, 0, 0), 0, 0));
        this.addFocusListener(new FocusAdapter()
        {
            // Moves focus to the button the user would press to change state: Off while on, On
            // while off.
            public final void focusGained(final FocusEvent event) {
                (OnOffPanel.this.isOn() ? OnOffPanel.getOffButton(OnOffPanel.this) : OnOffPanel.getOnButton(OnOffPanel.this)).requestFocusInWindow();
            }
        });
        // Null hides the caption label until a caption is set.
        this.setCaption(null);
    }

    /**
     * Selecting one button deselects the other through the group. Programmatic selection fires no
     * ActionEvent, so listeners are not notified.
     */
    public final void setOn(final boolean on) {
        (on ? this.onButton : this.offButton).setSelected(true);
    }

    public final boolean isOn() {
        return this.onButton.isSelected();
    }

    private void setCaption(final String caption) {
        this.textLabel.setText(caption);
        // A null caption hides the label so it takes no room in the layout.
        this.textLabel.setVisible(caption != null);
    }

    /**
     * Copied to the child components so the tooltip shows wherever the pointer rests in the panel.
     */
    public final void setToolTipText(final String s) {
        super.setToolTipText(s);
        this.textLabel.setToolTipText(s);
        this.onButton.setToolTipText(s);
        this.offButton.setToolTipText(s);
    }

    /**
     * Enables or disables the caption and both buttons together with the panel.
     */
    public final void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        this.textLabel.setEnabled(enabled);
        this.onButton.setEnabled(enabled);
        this.offButton.setEnabled(enabled);
    }

    public final synchronized void addStateListener(final HistoryListener listener) {
        // Listeners are stored as class and listener pairs under the HistoryListener class.
        this.listenerList.add((OnOffPanel.cachedClass == null) ? (OnOffPanel.cachedClass = HistoryListener.class) : OnOffPanel.cachedClass, listener);
    }

    public final void onStateChanged() {
    }

    private void fireStateChanged() {
        final Object[] array = this.listenerList.getListenerList();
        final HistoryEvent event = new HistoryEvent(this);
        // The list alternates class and listener entries, walked from the end, so the listener
        // added last is called first. With two listeners the array has 4 entries and indices 2
        // then 0 are visited. All listeners receive the same event object.
        for (int index = array.length - 2; index >= 0; index -= 2) {
            if (array[index] == ((OnOffPanel.cachedClass == null) ? (OnOffPanel.cachedClass = HistoryListener.class) : OnOffPanel.cachedClass)) {
                ((HistoryListener)array[index + 1]).changed(event);
            }
        }
    }

    private void notifyListeners() {
        this.fireStateChanged();
    }

    /**
     * Static entry point used by the shared action listener to fire the state change.
     */
    public static void onToggle(final OnOffPanel panel) {
        panel.notifyListeners();
    }

    public static JToggleButton getOffButton(final OnOffPanel panel) {
        return panel.offButton;
    }

    public static JToggleButton getOnButton(final OnOffPanel panel) {
        return panel.onButton;
    }

    // Resolves a class by name, rethrowing any failure unchecked.
    private static Class classForName(final String name) {
        try {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                // A missing class becomes a NoClassDefFoundError with the original exception kept
                // as its cause.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The unchecked cast lets any throwable leave undeclared. The RuntimeException return type
     * exists only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
