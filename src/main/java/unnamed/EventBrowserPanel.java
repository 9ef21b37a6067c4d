/*
 * Backs an event browser with two sorted, filtered views of one alarm log. The state view's filter
 * mode can be switched on and off. The second view is narrowed to the oid of whichever event is
 * selected in the state view. Both lists share one comparator, so a sort change reorders both.
 * Change callbacks from each list, registered in activate and removed in deactivate, refresh the
 * matching table model and restore its selection. A selection change in the state view drives
 * updateSelection, which retargets the oid filter, mirrors the selection there and updates
 * help-topic state. Refresh requests go through requestRefresh, which folds several requests made
 * between beginBatch and endBatch into one change notification.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import wmt.common.app.HelpSubsystem;

public final class EventBrowserPanel extends AbstractItem implements Refreshable2
{
    /**
     * True when assertions are off for this class, so the batching checks below cost nothing in
     * normal runs.
     */
    private static final boolean assertionsDisabled = !EventBrowserPanel.class.desiredAssertionStatus();

    /**
     * Rows for the state table, ordered by sorter and passed through stateFilter.
     */
    private final SortedFilterList stateFilteredEvents;
    /**
     * Rows for the second table, ordered by the same sorter and passed through oidFilter, whose
     * oid follows the state-view selection.
     */
    private final SortedFilterList oidFilteredEvents;
    /**
     * Shared by both lists. applySortColumn and getSortColumnIndex translate between table columns
     * and its column numbers.
     */
    private final ItemComparator sorter;
    private final EventOidFilter oidFilter;
    private final SelectableFilter stateFilter;
    private final EventTableModel stateTableModel;
    private final EventTableModel oidTableModel;
    private final EventSelectionModel stateSelection;
    private final EventSelectionModel oidSelection;
    private final Callback2 stateChangeHandler;
    private final Callback2 oidChangeHandler;
    private final ListSelectionListener selectionListener;
    /**
     * When true, refreshStateView first tries to move the selection to the list's data source
     * event.
     */
    private boolean autoSelect = true;
    /**
     * Event last seen as current in the state view, and null until updateSelection first sees one.
     * It feeds getSelectedName and buildEventHelp.
     */
    private BrowserEvent selectedEvent = null;
    /**
     * Last data source event handled by selectLastEvent. It is compared by identity, so each new
     * data source event is auto-selected at most once.
     */
    private BrowserEvent lastSelectedEvent = null;
    /**
     * batching is true between beginBatch and endBatch, and batchDepth counts the refresh requests
     * absorbed meanwhile.
     */
    private boolean batching = false;
    private int batchDepth = 0;
    private HelpSubsystem helpSubsystem;
    /**
     * Whether the help set has a topic for the selected event. It is only recomputed while a help
     * set exists.
     */
    private boolean topicExists = false;
    private final HelpContext context;
    private SiteSettings nodeInfo;
    private DeviceModel networkInfo;

    public EventBrowserPanel(final ViewContext viewContext, final AlarmLog alarmLog, final HelpContext helpContext, final SiteSettings nodeInfo, final DeviceModel networkInfo)
    {
        super(viewContext);
        
        this.sorter = new ItemComparator("Sorter");
        this.oidFilter = new EventOidFilter("EventOIDFilter");
        this.stateFilter = new SelectableFilter("StateFilter");

        // Only these two arguments are checked here; nodeInfo and networkInfo are read later by
        // exportReport.
        Preconditions.requireNotNull(alarmLog, helpContext);
        
        this.context = helpContext;
        
        this.nodeInfo = nodeInfo;
        
        this.networkInfo = networkInfo;
        
        // Each handler forwards to a private method through the static accessors at the end of the
        // class.
        this.stateChangeHandler = new Callback2()
        {
            public final void onChange(final ChangeEvent2 changeEvent2)
            {
                EventBrowserPanel.refreshStateViewOf(EventBrowserPanel.this);
            }
        };
        this.oidChangeHandler = new Callback2()
        {
            public final void onChange(final ChangeEvent2 changeEvent2)
            {
                EventBrowserPanel.refreshOidViewOf(EventBrowserPanel.this);
            }
        };
        this.selectionListener = new ListSelectionListener()
        {
            public final void valueChanged(final ListSelectionEvent listSelectionEvent)
            {
                EventBrowserPanel.updateSelectionOf(EventBrowserPanel.this);
            }
        };
        // Both lists are built over the same alarm log and context, and differ only in the filter
        // added below.
        this.stateFilteredEvents = new SortedFilterList(viewContext, alarmLog, helpContext);
        this.oidFilteredEvents = new SortedFilterList(viewContext, alarmLog, helpContext);
//      Apply the sorting and filtering to both
        this.stateFilteredEvents.setComparator(this.sorter);
        this.stateFilteredEvents.addListener(this.stateFilter);
        this.oidFilteredEvents.setComparator(this.sorter);
        this.oidFilteredEvents.addListener(this.oidFilter);
        this.stateTableModel = new EventTableModel(this, this.stateFilteredEvents);
        this.oidTableModel = new EventTableModel(this, this.oidFilteredEvents);
        // Row lookups go against the live item list, so row n is the n-th item of the state list
        // as currently sorted and filtered.
        this.stateSelection = new EventSelectionModel(this)
        {
            public final BrowserEvent eventAt(final int n)
            {
                return (BrowserEvent)EventBrowserPanel.getStateList(EventBrowserPanel.this).getItems().get(n);
            }
            
            public final int indexOfEvent(final BrowserEvent browserEvent)
            {
                return EventBrowserPanel.getStateList(EventBrowserPanel.this).getItems().indexOf(browserEvent);
            }
        };
        this.oidSelection = new EventSelectionModel(this)
        {
            public final BrowserEvent eventAt(final int n)
            {
                return (BrowserEvent)EventBrowserPanel.getOidList(EventBrowserPanel.this).getItems().get(n);
            }
            
            public final int indexOfEvent(final BrowserEvent browserEvent)
            {
                return EventBrowserPanel.getOidList(EventBrowserPanel.this).getItems().indexOf(browserEvent);
            }
        };
        // Only the state selection is listened to; the oid selection is set from updateSelection
        // instead.
        this.stateSelection.addListSelectionListener(this.selectionListener);
        // Registers both lists, the help context and the site and network data as dependencies of
        // this item.
        this.addDependency(this.stateFilteredEvents);
        this.addDependency(this.oidFilteredEvents);
        this.addDependency(this.context);
        this.addDependency(this.networkInfo);
        this.addDependency(this.nodeInfo);
        this.helpSubsystem = HelpSubsystemHolder.getSubsystem();
    }
    
    public final boolean isStateFiltered()
    {
        // Filter mode 1 means filtered, and setStateFiltered writes 0 to turn filtering off.
        if (this.stateFilter.mode == 1)
        {
            return true;
        }
        return false;
    }
    
    public final void setStateFiltered(final boolean b)
    {
        // Does nothing when the mode already matches, so no refresh is requested.
        if (this.isStateFiltered() != b)
        {
            // The mode change, selection fix-up and refresh request are batched, so at most one
            // change notification goes out, from endBatch.
            this.beginBatch();
            int mode = 0;
            if (b)
            {
                mode = 1;
            }
            this.stateFilter.setMode(mode);
            // With nothing selected, row 0 is chosen so the panel has an event to show after the
            // filter changes.
            if (this.stateSelection.isSelectionEmpty())
            {
                this.stateSelection.selectIndex(0);
            }
            this.requestRefresh();
            this.endBatch();
        }
    }
    
    public final String getSelectedName()
    {
        // Returns null while no event has been selected.
        String g = null;
        if(this.selectedEvent != null)
        	g = this.selectedEvent.getName();       
        return g;
    }
    
    public final String buildEventHelp()
    {
        String b = null;
        if (this.selectedEvent != null)
        {
            String imageTag;
            String h;
            // The notes row shows an edit icon with the notes text, or a placeholder icon with
            // empty text when the event has no notes.
            if (this.selectedEvent.hasNotes())
            {
                imageTag = HtmlBuilder.imageTag(IconLoader.loadIcon(this, "edit16.gif").getDescription());
                h = this.selectedEvent.getNotes();
            }
            else
            {
                imageTag = HtmlBuilder.imageTag(IconLoader.loadIcon(this, "state_null16.gif").getDescription());
                h = "";
            }
            final String s = h;
            // Builds a four-row table for name, state, severity and notes. Each row has a label
            // cell, an icon cell and a value cell, and the name row's icon cell is empty.
            final HtmlBuilder htmlBuilder = new HtmlBuilder();
            htmlBuilder.beginHtml();
            htmlBuilder.openTable("");
            htmlBuilder.addRow(new String[] { HtmlBuilder.cell("Event name:"), HtmlBuilder.emptyCell(), HtmlBuilder.cell(this.selectedEvent.name) });
            htmlBuilder.addRow(new String[] { HtmlBuilder.cell("State:"), HtmlBuilder.cell(HtmlBuilder.imageTag(this.selectedEvent.state.getIconText())), HtmlBuilder.cell(this.selectedEvent.state.name) });
            htmlBuilder.addRow(new String[] { HtmlBuilder.cell("Severity:"), HtmlBuilder.cell(HtmlBuilder.imageTag(this.selectedEvent.getSeverity().getIconText())), HtmlBuilder.cell(this.selectedEvent.getSeverity().name) });
            htmlBuilder.addRow(new String[] { HtmlBuilder.cell("Notes:"), HtmlBuilder.cell(imageTag), HtmlBuilder.cell(s) });
            htmlBuilder.closeTable();
            htmlBuilder.endHtml();
            b = htmlBuilder.getHtml();
        }
        // b is still null only when no event is selected; the fixed message keeps the return value
        // non-null.
        if (b == null)
        {
            b = "<html><body><font face=\"Arial, Helvetica, sans-serif\" size=\"3\">Help is not available for this event.</font></body></html>";
        }
        return b;
    }
    
    public final void exportReport(final File file) throws IOException
    {
        Preconditions.requireNotNull(file);
        final CsvExporter csvExporter = new CsvExporter();
        // Rows come from the state view, so the export follows its current filter and sort order.
        final List items = this.stateFilteredEvents.getItems();
        csvExporter.addRow(new Object[] { "Event Browser" });
        csvExporter.addEmptyRow();
        csvExporter.addEmptyRow();
        // Style 2 is DateFormat.MEDIUM for the date and style 0 is DateFormat.FULL for the time,
        // both in the default locale.
        csvExporter.addRow(new Object[] { "Date", DateFormat.getDateInstance(2).format(new Date(System.currentTimeMillis())) });
        csvExporter.addRow(new Object[] { "Time", DateFormat.getTimeInstance(0).format(new Date(System.currentTimeMillis())) });
        csvExporter.addRow(new Object[] { "Site", this.nodeInfo.getSite() });
        csvExporter.addRow(new Object[] { "Terminal", this.nodeInfo.getName() });
        csvExporter.addRow(new Object[] { "IP Address", this.networkInfo.getSelectionName() });
        csvExporter.addEmptyRow();
        csvExporter.addEmptyRow();
        csvExporter.addRow(new String[] { "INDEX", "LOCATION", "STATE", "SEVERITY", "NAME", "DATE/TIME", "NOTES" });
        // INDEX is 1-based: the first listed event is written as 1.
        for (int i = 0; i < items.size(); ++i)
        {
            final BrowserEvent browserEvent = (BrowserEvent)items.get(i);
            // Each event's date is formatted in its own zone, and events without notes get an
            // empty NOTES cell.
            csvExporter.addRow(new Object[] { Integer.toString(i + 1), browserEvent.component.getLocation().name, browserEvent.state, browserEvent.getSeverity(), browserEvent.getName(), CountFormatter.formatDate(browserEvent.dateTime.date, "dd-MMM-yyyy  HH:mm:ss", browserEvent.dateTime.zone, false), browserEvent.hasNotes() ? browserEvent.getNotes() : "" });
        }
        csvExporter.exportTo(file);
        // Listeners are notified only after the file is written; an IOException from exportTo
        // skips this.
        this.fireChanged();
    }
    
    public final void setAutoSelect(final boolean autoSelect)
    {
        // A refresh is requested only when the value actually changes.
        if (this.autoSelect != autoSelect)
        {
            this.autoSelect = autoSelect;
            this.requestRefresh();
        }
    }
    
    public final boolean isAutoSelect()
    {
        return this.autoSelect;
    }
    
    public final EventTableView getStateTableModel()
    {
        return this.stateTableModel;
    }
    
    public final EventTableView getOidTableModel()
    {
        return this.oidTableModel;
    }
    
    public final ListSelectionModel getStateSelectionModel()
    {
        return this.stateSelection;
    }
    
    public final ListSelectionModel getOidSelectionModel()
    {
        return this.oidSelection;
    }
    
    public final void activate()
    {
        // Callbacks are attached before super.activate. The state view is refreshed afterwards, so
        // the table and auto-selection reflect the list contents at activation.
        this.stateFilteredEvents.addCallback(this.stateChangeHandler);
        this.oidFilteredEvents.addCallback(this.oidChangeHandler);
        super.activate();
        this.refreshStateView();
    }
    
    public final boolean isTopicExists()
    {
		return this.topicExists;
	}
    
    public final boolean isHelpEnabled(){
    	return this.context.isHistoryHidden();
    }
    
    public final String getContextTopic(){
    	return this.context.describeHidden(false);
    }
    
    public final boolean isHelpSetAvailable(){
        return this.helpSubsystem.doesHelpSetExist();
    }
    
    public final void showSelectedEvent(){
    	// Without a help set, a warning is shown instead of a topic. Otherwise the topic is chosen
    	// by the current event's oid and by whether its location's terminal type is indoor.
    	if(this.helpSubsystem.doesHelpSetExist()){
    		final BrowserEvent currentEvent = this.stateSelection.currentEvent;
    		this.helpSubsystem.showEventOID(currentEvent.component.getLocation().terminalType.isIndoor(), currentEvent.getOid());
    	}else{
    		this.helpSubsystem.showWarningMessage();
    	}
    }
    
    public final void deactivate()
    {
        // Mirrors activate, so the lists stop calling back into an inactive panel.
        this.stateFilteredEvents.removeCallback(this.stateChangeHandler);
        this.oidFilteredEvents.removeCallback(this.oidChangeHandler);
        super.deactivate();
    }
    
    private void refreshStateView()
    {
        // The table is told that all rows changed first, because the selection is then restored by
        // index lookups into the new order.
        this.stateTableModel.fireTableDataChanged();
        boolean b = false;
        // Auto-select wins when it finds a new data source event in the list. Otherwise the
        // previous current event is reselected at its new row, or the selection is cleared if that
        // event was filtered out.
        if (this.autoSelect)
        {
            b = this.selectLastEvent();
        }
        if (!b)
        {
            this.stateSelection.reselectCurrent();
        }
    }
    
    private void refreshOidView()
    {
        // The oid view has no auto-select; it only restores its current event.
        this.oidTableModel.fireTableDataChanged();
        this.oidSelection.reselectCurrent();
    }
    
    private void updateSelection()
    {
        BrowserEvent b;
        // Ignored while the state view has no current event, so selectedEvent keeps the last real
        // selection.
        if ((b = this.stateSelection.currentEvent) != null)
        {
            boolean refreshView = false;
            // Equality rather than identity decides whether the change needs a refresh.
            if (this.selectedEvent == null || !this.selectedEvent.equals(b))
            {
                refreshView = true;
            }
            this.selectedEvent = b;
            // Retargets the oid list to events sharing this oid, then selects the same event
            // there.
            this.oidFilter.setOid(b.getOid());
            this.oidSelection.selectEvent(b);
            // topicExists is recomputed only while a help set exists; otherwise it keeps its
            // previous value.
            if(this.helpSubsystem.doesHelpSetExist()){
    	        BrowserEvent be = this.stateSelection.currentEvent;	      
    	        this.topicExists = this.helpSubsystem.doesTopicIdExist(be.getOid(), be.component.getLocation().terminalType.isIndoor());    }
            // Reselecting the same event still updates the oid side but sends no change
            // notification.
            if (refreshView)
            {
                this.requestRefresh();
            }
        }
    }
    
    // Maps a table column to the sorter's column; sorting the same column again reverses the order
    private void applySortColumn(final int n)
    {
        int column;
        switch (n)
        {
            case 0:
            {
                column = 0;
                break;
            }
            case 1:
            {
                column = 2;
                break;
            }
            case 2:
            {
                column = 1;
                break;
            }
            case 3:
            {
                column = 5;
                break;
            }
            case 4:
            {
                column = 3;
                break;
            }
            case 5:
            {
                column = 4;
                break;
            }
            // Table columns outside 0 to 5 fall back to sorter column 4, the same as table column
            // 5.
            default:
            {
                column = 4;
                break;
            }
        }
        // A newly chosen column starts descending. For example, table column 1 maps to sorter
        // column 2: a first call sets (2, false), and a second call on the same column sets (2,
        // true).
        boolean ascending = false;
        if (this.sorter.column == column)
        {
            ascending = !this.sorter.ascending;
        }
        this.sorter.setSort(column, ascending);
    }
    
    private boolean isSortAscending()
    {
        if (!this.sorter.ascending)
        {
            return false;
        }
        return true;
    }
    
    // Maps the sorter's column back to the table column
    private int getSortColumnIndex()
    {
        // Inverts the mapping in applySortColumn; for example, sorter column 5 comes back as table
        // column 3. Returns -1 for a sorter column outside 0 to 5.
        switch (this.sorter.column)
        {
            case 0:
            {
                return 0;
            }
            case 1:
            {
                return 2;
            }
            case 2:
            {
                return 1;
            }
            case 3:
            {
                return 4;
            }
            case 4:
            {
                return 5;
            }
            case 5:
            {
                return 3;
            }
            default:
            {
                return -1;
            }
        }
    }
    
    private boolean selectLastEvent()
    {
        boolean b = false;
        BrowserEvent dataSource;
        // Acts only when the list reports a data source event that differs, by identity, from the
        // one last handled.
        if ((dataSource = this.stateFilteredEvents.getDataSource()) != null && this.lastSelectedEvent != dataSource)
        {
            // Recorded before the containment check, so an event hidden by the current filter is
            // not tried again on later refreshes.
            this.lastSelectedEvent = dataSource;
            if (this.stateFilteredEvents.getItems().contains(dataSource))
            {
                // Passing true makes the selection model fire its change even when this event is
                // already selected, so updateSelection still runs.
                this.stateSelection.setSelectedEvent(this.lastSelectedEvent, true);
                b = true;
            }
        }
        return b;
    }
    
    // While batching, refreshes are counted and performed once in endBatch
    private void requestRefresh()
    {
        // For example, three requests between beginBatch and endBatch leave batchDepth at 3 and
        // produce a single fireChanged from endBatch.
        if (this.batching)
        {
            ++this.batchDepth;
            return;
        }
        this.fireChanged();
    }
    
    private void beginBatch()
    {
        // Batches do not nest: when assertions are on, starting a batch while one is open fails.
        if (!assertionsDisabled && this.batching)
        {
            throw new AssertionError();
        }
        if (!assertionsDisabled && this.batchDepth != 0)
        {
            throw new AssertionError();
        }
        this.batching = true;
        this.batchDepth = 0;
    }
    
    private void endBatch()
    {
        if (!assertionsDisabled && !this.batching)
        {
            throw new AssertionError();
        }
        // batching is cleared before the request is repeated, so requestRefresh fires instead of
        // counting again.
        this.batching = false;
        if (this.batchDepth > 0)
        {
            this.requestRefresh();
        }
        this.batchDepth = 0;
    }
    
    /**
     * These static accessors let the anonymous handlers and selection models reach the panel's
     * private members. Because they are public, other classes can call them too.
     */
    public static void refreshStateViewOf(final EventBrowserPanel eventBrowserPanel)
    {
        eventBrowserPanel.refreshStateView();
    }
    
    public static SortedFilterList getStateList(final EventBrowserPanel eventBrowserPanel)
    {
        return eventBrowserPanel.stateFilteredEvents;
    }
    
    public static void updateSelectionOf(final EventBrowserPanel eventBrowserPanel)
    {
        eventBrowserPanel.updateSelection();
    }
    
    public static void refreshOidViewOf(final EventBrowserPanel eventBrowserPanel)
    {
        eventBrowserPanel.refreshOidView();
    }
    
    public static SortedFilterList getOidList(final EventBrowserPanel eventBrowserPanel)
    {
        return eventBrowserPanel.oidFilteredEvents;
    }
    
    public static int getSortColumnIndexOf(final EventBrowserPanel eventBrowserPanel)
    {
        return eventBrowserPanel.getSortColumnIndex();
    }
    
    public static boolean isSortAscendingOf(final EventBrowserPanel eventBrowserPanel)
    {
        return eventBrowserPanel.isSortAscending();
    }
    
    public static void applySortColumnOf(final EventBrowserPanel eventBrowserPanel, final int n)
    {
        eventBrowserPanel.applySortColumn(n);
    }
}
