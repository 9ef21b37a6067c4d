/*
 * A single-selection list model that tracks which BrowserEvent sits at the selected row, so a
 * selection can follow an event as its row moves. Subclasses supply eventAt and indexOfEvent over
 * their own list. The overridden fireValueChanged updates currentEvent before listeners are told.
 * applySelection maps an event back to a row, or clears the selection when the event is absent.
 */
package unnamed;

import javax.swing.DefaultListSelectionModel;

public abstract class EventSelectionModel extends DefaultListSelectionModel
{
    /**
     * Cached event at the selected row; null when nothing valid is selected.
     */
    public BrowserEvent currentEvent;
    
    public EventSelectionModel(final EventBrowserPanel eventBrowserPanel)
    {
        this.currentEvent = null;
        // With a single selection, the minimum index is the one selected row.
        this.setSelectionMode(SINGLE_SELECTION);
    }
    
    /**
     * Public clears are ignored. This class clears only through super.clearSelection, when its
     * event is missing or a row is out of range.
     */
    public final void clearSelection()
    {
        // do nothing...
    }
    
    public final int getSelectedIndex()
    {
        return this.getMinSelectionIndex();
    }
    
    public final void selectIndex(final int i)
    {
        this.setSelectionInterval(i, i);
    }
    
    public final void selectEvent(final BrowserEvent browserEvent)
    {
        this.setSelectedEvent(browserEvent, false);
    }
    
    public final void setSelectedEvent(final BrowserEvent browserEvent, final boolean b)
    {
        this.applySelection(browserEvent, b);
    }
    
    public final void reselectCurrent()
    {
        this.applySelection(this.currentEvent, false);
    }
    
    public abstract BrowserEvent eventAt(final int p0);
    
    public abstract int indexOfEvent(final BrowserEvent p0);
    
    private void applySelection(final BrowserEvent event, final boolean b)
    {
        if (event != null)
        {
            BrowserEvent eventAt = null;
            if (!this.isSelectionEmpty())
            {
                try
                {
                    // A stale index beyond the end of the list counts as showing no event.
                    eventAt = this.eventAt(this.getSelectedIndex());
                }
                catch (IndexOutOfBoundsException ex) {}
            }
            // Identity check: a different event, or none, at the selected row means the selection
            // must move.
            if (eventAt != event)
            {
                int indexOfEvent;
                if ((indexOfEvent = this.indexOfEvent(event)) != -1)
                {
                    this.selectIndex(indexOfEvent);
                }
                else
                {
                    super.clearSelection();
                }
            }
            else
            {   
            	// The same event is already selected. With b, listeners are notified anyway;
            	// without it, only the cached currentEvent is synced.
            	if (b)
                {
                    this.fireValueChanged(this.getSelectedIndex(), this.getSelectedIndex(), this.getValueIsAdjusting());
                }
                else {
                	if ( !( this.currentEvent == eventAt )) {                	
                		this.currentEvent = eventAt;
                	}
                }
            }
        }
        else
        {
            super.clearSelection();
        }
    }
    
    public final void fireValueChanged(final int n, final int n2, final boolean b)
    {
        // currentEvent is updated before listeners run, so they read the newly selected event.
        this.updateCurrentEvent();
        super.fireValueChanged(n, n2, b);
    }
    

    private void updateCurrentEvent()
    {
        EventSelectionModel eventSelectionModel;
        BrowserEvent currentEvent = null;
        if (!this.isSelectionEmpty())
        {
            try
            {
                currentEvent = this.eventAt(this.getSelectedIndex());
                eventSelectionModel = this;
            }
            catch (IndexOutOfBoundsException ex)
            {
                super.clearSelection();
                eventSelectionModel = this;
            }
        }
        else
        {
            eventSelectionModel = this;
        }
        eventSelectionModel.currentEvent = currentEvent;
    }
}
