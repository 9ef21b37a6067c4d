package unnamed;

import java.util.List;

/**
 * Table model over one filtered list. Its sort hooks delegate to the panel, so both tables report
 * and change the same shared sort.
 */
public final class EventTableModel extends SortableTableModel
{
    private static final boolean assertionsDisabled = !EventBrowserPanel.class.desiredAssertionStatus();
    private final SortedFilterList eventList;
    private final EventBrowserPanel browser;
    
    public EventTableModel(final EventBrowserPanel eventBrowserPanel, final SortedFilterList eventList)
    {
        this.browser = eventBrowserPanel;
        if (!assertionsDisabled && eventList == null)
        {
            throw new AssertionError();
        }
        this.eventList = eventList;
    }
    
    public final int getTotalCount()
    {
        return EventBrowserPanel.getSortColumnIndexOf(browser);
    }
    
    public final boolean isLoaded()
    {
        return EventBrowserPanel.isSortAscendingOf(browser);
    }
    
    /**
     * n is a column index: values outside 0 to getColumnCount() - 1 throw, and valid values change
     * the panel's sort column.
     */
    public final void removeRow(final int n)
    {
        if (n >= 0 && n < this.getColumnCount())
        {
            EventBrowserPanel.applySortColumnOf(browser, n);
            return;
        }
        throw new IndexOutOfBoundsException();
    }
    
    public final List getRows()
    {
        return this.eventList.getItems();
    }
}
