package unnamed;

/**
 * Panel used for selection of a set of selections.
 */
public abstract class ChannelListBase extends AbstractStatePanel
{
    /** The items shown by the panel. */
    public BusState items[] = null;

    public ChannelListBase(ViewContext screen)
    {
        // Construct cell panel...
        super(screen);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Configuration methods: ...
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Configure the panel.
     *
     * @param entries the set of selections
     */
    public final void setItems(BusState entries[])
    {
        // The cast selects the one-argument overload, so a null array throws. The Object[]
        // overload would accept a null array silently.
        Preconditions.requireNotNull((Object) entries);
        // The array is kept without copying, so later changes by the caller show in the panel.
        items = entries;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Statepanel Implementation: ...
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Refresh the state of this panel.
     */
    public void refresh()
    {
        // Status is updated before selection.
        markReceived();
        fireChanged();
    }

    /**
     * Does nothing by default.
     */
    public void onEdit()
    {
    }

    /**
     * Does nothing by default.
     */
    public void onSelect(int row)
    {
    }

    /**
     * Close the panel.
     */
    public final void close()
    {
        deactivate();
    }
}
