package unnamed;

import javax.swing.ComboBoxModel;

/**
 * The partner channel of a radio in cross-polar (XPIC) operation: whether the radio can have one,
 * whether it is in use, and the choice that names it, which the user may edit.
 */
public abstract class PeerModelBase extends StatefulTableModel {
    public PeerModelBase(ViewContext context) {
        super(context);
    }

    public abstract boolean isEnabled();

    public abstract boolean isXpicActive();

    public abstract ComboBoxModel getModelItems();

    public abstract String getText();

    public abstract void setText(String text);
}
