/*
 * Mirrors a Selector into a Swing DefaultComboBoxModel. Changes from the Selector rebuild the
 * combo entries when their count differs and copy the selection across, with the combo listener
 * detached so the update does not loop back. Choices made in the combo reach the Selector through
 * ComboSelectionListener and handleListChange.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;

public final class SelectorModel extends StatefulTableModel
{

    public SelectorModel(Selector selector1, ViewContext context)
    {
        super(context);
        selector = null;
        comboModel = new DefaultComboBoxModel();
        listListener = new ComboSelectionListener(this, null);
        Preconditions.requireNotNull(selector1);
        selector = selector1;
        // The selector is cast to Displayable and Observable, so it must implement both or a
        // ClassCastException is thrown.
        addDependency((Displayable)selector);
        observe((Observable)selector);
    }

    public final void onChange(ChangeEvent2 event)
    {
        super.onChange(event);
        if(event.getSource() == selector)
            syncModel();
        fireChanged();
    }

    public final ComboBoxModel getComboBoxModel()
    {
        return comboModel;
    }

    private void syncModel()
    {
        PriorityMode itemArray[];
        // Entries are rebuilt only when the count changes, so an array of the same length keeps
        // the old entries.
        if((itemArray = selector.items).length != comboModel.getSize())
        {
            // Detached while rebuilding so that removeAllElements and addElement events do not
            // call applySelection.
            comboModel.removeListDataListener(listListener);
            comboModel.removeAllElements();
            for(int i = 0; i < itemArray.length; i++)
                comboModel.addElement(itemArray[i]);

            comboModel.addListDataListener(listListener);
        }
        // Items are compared by identity, as in Selector.
        if(comboModel.getSelectedItem() != getSelected())
        {
            comboModel.removeListDataListener(listListener);
            comboModel.setSelectedItem(getSelected());
            comboModel.addListDataListener(listListener);
        }
    }

    public final boolean isAvailable(PriorityMode d)
    {
        if(!selector.contains(d))
            return false;
        // True only for the mode that is currently selected.
        return selector.selected == d;
    }

    public final void select(PriorityMode d)
    {
        // Succeeds only for the mode already selected, and then only notifies again without the
        // update flag. Any other mode throws.
        if(isAvailable(d) && getSelected() == d)
        {
            notifyChanged(false);
            return;
        } else
        {
            throw new IllegalArgumentException();
        }
    }

    public final PriorityMode getSelected()
    {
        return selector.selected;
    }

    private void onComboChanged(ListDataEvent listdataevent)
    {
        Object obj;
        // Events from another source fail when assertions are enabled and are ignored otherwise.
        if((obj = listdataevent.getSource()) == comboModel)
            applySelection((PriorityMode)comboModel.getSelectedItem());
        else
            if(!$assertionsDisabled)
                throw new AssertionError();
    }

    private void applySelection(PriorityMode d)
    {
        // Selector.select throws for a mode not in its items and notifies only on a real change,
        // but this model always notifies.
        selector.select(d, true);
        notifyChanged(true);
    }

    private Selector selector;
    private final DefaultComboBoxModel comboModel;
    private final ComboSelectionListener listListener;
    public static final boolean $assertionsDisabled = !(unnamed.SelectorModel.class$NK == null ? (unnamed.SelectorModel.class$NK = SelectorModel.class) : unnamed.SelectorModel.class$NK).desiredAssertionStatus();
    public static Class class$NK;
    public static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    /**
     * Static entry point through which the combo listener reaches the private handler.
     */
    public static void handleListChange(SelectorModel model, ListDataEvent listdataevent)
    {
        model.onComboChanged(listdataevent);
    }

}
