/*
 * Holds a list of PriorityMode choices and the one that is selected. select rejects modes that are
 * not in the list and notifies only when the selection actually changes. setItems must run before
 * select or contains, because a null items array throws.
 */
package unnamed;

public final class Selector extends StatefulTableModel
{

    public Selector(ViewContext context)
    {
        super(context);
    }

    public final void select(PriorityMode d, boolean flag)
    {
        if(!contains(d))
        {
            throw new IllegalArgumentException();
        } else
        {
            if(d != selected)
            {
                selected = d;
                // The flag is passed through to notifyChanged unchanged.
                notifyChanged(flag);
            }
            return;
        }
    }

    public final void setItems(PriorityMode itemArray[])
    {
        // Stores the array itself and does not recheck that the current selection is still in it.
        items = itemArray;
    }

    public final PriorityMode getSelected()
    {
        return selected;
    }

    public final boolean contains(PriorityMode d)
    {
        for(int i = 0; i < items.length; i++)
            if(items[i] == d)
                return true;

        return false;
    }

    public PriorityMode items[];
    public PriorityMode selected;
}
