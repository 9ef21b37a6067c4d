package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

// Action that hands its events, tagged with its command name, to a handler.
public class CommandAction extends AbstractAction {

    /**
     * The constructor always overwrites this default with its argument.
     */
    private ActionHandler2 handler = new ActionHandler2();

    public CommandAction(ActionHandler2 target, String aName) {

        super();
        assert target != null;
        assert aName != null;

        this.handler = target;
        // Only the command key is set here; NAME stays unset until setName is called.
        putValue(Action.ACTION_COMMAND_KEY, aName);
    }

    // Accessor for the value in the `Name` slot.
    public final String getName() {

        String result = null;
        Object value = getValue(Action.NAME);
        result = value == null ? null : value.toString();
        return result;
    }

    public final void setName(String nm) {

        putValue(Action.NAME, nm);
    }

    // Associates a mnemonic with this action; negative codes are ignored.
    public final void setMnemonic(int code) {

        if (code >= 0) {
            putValue(Action.MNEMONIC_KEY, new Integer(code));
        }
    }

    // Associates an icon with this action.
    public final void setSmallIcon(javax.swing.Icon icon) {

        putValue(Action.SMALL_ICON, icon);
    }

    public final void setAccelerator(int key, int modifier) {

        // false makes the keystroke fire when the key is pressed, not when it is released.
        putValue(Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(key, modifier, false));
    }

    // Sets a short description for the action, defaulting to its name.
    public final void setShortDescription(String descr) {

        if (descr != null) {

            putValue(Action.SHORT_DESCRIPTION, descr);

        } else {

            // A null description falls back to the current NAME, which may itself be unset.
            putValue(Action.SHORT_DESCRIPTION, getValue(Action.NAME));
        }
    }

    public final void setShortName(String nm) {

        putValue("ShortName", nm);
    }

    public final void setSelected(boolean value) {

        putValue("Selected", new Boolean(value));
    }

    public final void setThrobbing(boolean value) {

        putValue("Throbbing", new Boolean(value));
    }

    public final void actionPerformed(ActionEvent evt) {

        // The handler never receives the raw event, only the one built by createEvent, which
        // subclasses may override.
        handler.handle(createEvent(evt));
    }

    // Builds the event passed to the handler. By default it copies source,
    // id and modifiers and sets this action's command string.
    public ActionEvent createEvent(ActionEvent evt) {

        return new ActionEvent(evt.getSource(), evt.getID(),
                getValue(ACTION_COMMAND_KEY).toString(),
                evt.getModifiers());
    }

}
