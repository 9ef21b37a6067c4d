package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A sortable list of BrowserEvents that can be refreshed and filtered
 *
 */
public final class SortedFilterList extends AbstractItem implements Sortable{
	
	
	private AlarmLog source;
	
	// source changes reload the items
	private Callback2 startListener;
	
	// comparator changes re-sort the existing items
	private Callback2 refreshListener;
	
	// listener changes reload the items from the source
	private Callback2 sourceListener;
	
	// listeners given each reloaded list of items
	private final List listeners = new ArrayList();
	
	// sort order
	private ItemComparator comparator = null;
	
	// the current filtered and sorted items
	private List items = new ArrayList();
	
	/**
	 * Constructor
	 * @param source a source of BrowserEvents
	 * @param helpContext the help context for the component
	 */
	public SortedFilterList(ViewContext context, AlarmLog source, HelpContext helpContext){
		super(context);
		
		// A null source is rejected before any listener is created.
		if( source == null){
			throw new IllegalArgumentException();
		}
		
		this.source = source;
		
		startListener = new Callback2(){
			public void onChange(ChangeEvent2 event) {
				SortedFilterList.reloadAll(SortedFilterList.this);
			}
		};
		
		refreshListener = new Callback2(){
			public void onChange(ChangeEvent2 event) {
				SortedFilterList.markDirtyAll(SortedFilterList.this);
			}
		};
		
		sourceListener =  new Callback2(){
			public void onChange(ChangeEvent2 event) {
				SortedFilterList.applyFilterAll(SortedFilterList.this);
			}
		};
		
		// reload browser events and sort them
		update(UPDATE_RESET);

		addDependency(source);
		
		addDependency(helpContext);
		
		
		addListener(new FilterKey("historyClearFilter", helpContext));
	}
	
	/**
	 * Specify an ItemComparator to use for sorting this list
	 * @param comparator
	 */
	public void setComparator(ItemComparator comparator){
		if(comparator == null){
			throw new IllegalArgumentException();
		}
		
		// The old comparator is detached so that it can no longer trigger a re-sort of this list.
		if(this.comparator != null){
			this.comparator.removeListener(refreshListener);
		}
		
		this.comparator = comparator;
	
		this.comparator.addListener(refreshListener);
		
		update(UPDATE_SORT);
	}
	
	/**
	 * Add a ListChangeListener to be notified on list content changes.
	 * @param listener a ListChangeListener to be added
	 */
	public void addListener(ChangeListener2 listener) {
		// Null listeners are rejected.
		Preconditions.requireNotNull(listener);
		
		this.listeners.add(listener);
		
		// attach listener to filter/sort events
		listener.addListener(this.sourceListener);
		
		// reload the items and notify all listeners
		update(UPDATE_FILTER);
	}
	
	/**
	 * 
	 * @return the List of filtered and sorted BrowserEvents
	 */
	public List getItems(){
		return Collections.unmodifiableList(this.items);
	}
	
	/**
	 * @return the latest entry of the source
	 */
	public BrowserEvent getDataSource(){
		return this.source.getLatestEntry();
	}
	

	/**
	 * The source listener is registered before the first reload, so changes made from then on are
	 * not missed.
	 */
	public void onStart() {
		// listening for items change trigger an update of all items based on
		// the data source and comparator
		source.addCallback(startListener);
		
		refreshState();
		
		reload();
	}
	
	public void onStop(){
		// Only the source listener is removed. Comparator and filter listeners stay attached.
		source.removeCallback(startListener);
	}
	
	// reload items from the source, re-apply the comparator and notify
	// listeners items have changed
	private void reload(){
		update(UPDATE_RESET);
	}
	
	// re-sort the existing items and notify of the change
	private void markDirty(){
		update(UPDATE_SORT);
	}
	
	// reload items from the source and pass them to the listeners
	private void applyFilter(){
		update(UPDATE_FILTER);
	}
	
	private static final int UPDATE_RESET = 0;
	
	private static final int UPDATE_FILTER = 1;
	
	private static final int UPDATE_SORT = 2;

	private void update(int updateType){
		List items = null;

		// if refresh or reset
		if(updateType == UPDATE_RESET || updateType == UPDATE_FILTER){
			// For reset and filter, listeners receive the source entries before sorting. sortItems
			// then sorts that same list object.
			items = source.getEntries();
			
			notifyListeners(items);
		}else{
			// A re-sort works on a copy, so lists already returned by getItems keep their order.
			items = new ArrayList(this.items);
		}

		
		sortItems(items);
		
		this.items = items;

		fireChanged();
	}
	
	private void notifyListeners(List items){
		// Listeners are notified from a copy, so a listener that changes the listener list during
		// notification does not break the iteration.
		List listenersClone = new ArrayList(listeners);
		
		for(Iterator iterator = listenersClone.iterator(); iterator.hasNext();){
			ChangeListener2 listener = (ChangeListener2)iterator.next();
			
			listener.filter(items);
		}
	}
	
	private void sortItems(List items){
		// With no comparator set, the items keep the source order.
		if(comparator == null){
			return;
		}
		
		Collections.sort(items, comparator);
	}
	
	/**
	 * Reload the list from its source
	 */
	public static void reloadAll(SortedFilterList list){
		list.reload();
	}
	
	/**
	 * Re-sort the list
	 */
	public static void markDirtyAll(SortedFilterList list){
		list.markDirty();
	}
	
	/**
	 * Reload the list from its source and notify the listeners
	 */
	public static void applyFilterAll(SortedFilterList list){
		list.applyFilter();
	}
}
