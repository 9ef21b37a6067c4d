/*
 * Tracks which Selectable groups contain a given object and pushes two kinds of state to them:
 * setSelected marks every group holding the chosen object as selected and tells the
 * SelectionListeners, while updateSelection only highlights matching groups and passes the object
 * to the SelectionObservers. An object may belong to several groups, and a group holds many
 * objects. A model built with true ignores updateSelection, deselectAll and mouse clicks but still
 * accepts setSelected and reselect.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * This class manages the selection of selectable types. Each
 * <tt>Selectable</tt> is understood to be a type with (possibly) multiple
 * objects associated with it, which are deselected/selected together.
 * An object is selected when any object registered with the same
 * selectable is selected.
 */
public final class SelectionModel {
	public Object selected;
	/**
	 * Maps each Selectable to the list of objects added under it; a group's list is created on its
	 * first addMember.
	 */
	private final Map listenersByType = new HashMap();
	private final Map values = new HashMap();
	private final List listeners = new ArrayList();
	private final List observers = new ArrayList();
	/**
	 * First object ever added; reselect returns the selection to it.
	 */
	private Object anchor;
	private final boolean readOnly;
	public final void register(
			Object obj,
			Selectable t,
			Object value) {
		if (!ASSERTIONS_DISABLED && value == null)
			throw new AssertionError();
		values.put(obj, value);
		addMember(obj, t);
	}

	public final void addMember(Object obj,
			Selectable t) {
		if (anchor == null)
			anchor = obj;
		if (!listenersByType.containsKey(t))
			listenersByType.put(t, new ArrayList());
		membersOf(t).add(obj);
	}

	private List membersOf(Selectable t) {
		return (List) listenersByType.get(t);
	}

	public final void updateSelection(
			Object obj) {
		if (readOnly) {
			return;
		}
		Selectable t;
		// The update clause runs after the body assigns t, so each group is highlighted exactly
		// when its members contain obj.
		for (Iterator iterator = listenersByType.keySet().iterator(); iterator
				.hasNext(); t.setHighlighted(membersOf(t).contains(obj)))
			t = (Selectable) iterator.next();

		notifyObservers(obj);
	}

	public final void deselectAll() {
		if (readOnly) {
			return;
		} else {
			resetSelection();
			return;
		}
	}

	private void resetSelection() {
		Selectable t;
		for (Iterator iterator = listenersByType.keySet().iterator(); iterator
				.hasNext(); t.setHighlighted(false))
			t = (Selectable) iterator.next();

		notifyObservers(null);
	}

	public final void onMouseClick(
			Object obj,
			MouseEvent me) {
		if (readOnly) {
			return;
		}
		// Only a single click with the first mouse button selects; double clicks and other buttons
		// are ignored.
		if (me.getClickCount() == 1
				&& me.getButton() == 1)
			setSelected(obj);
	}

	public final void setSelected(
			Object obj) {
		Selectable t;
		// Reference comparison: choosing the current object again, or null when nothing is
		// selected, fires no listener.
		if (obj == selected) {
			return;
		}
		selected = obj;
		for (Iterator iterator = listenersByType.keySet().iterator(); iterator
				.hasNext(); t.setSelected(membersOf(t).contains(obj)))
			t = (Selectable) iterator.next();
		notifyListeners();
	}

	public final Object getValue(
			Object key) {
		return values.get(key);
	}

	public final void addListener(
			SelectionListener sl) {
		listeners.add(sl);
	}

	private void notifyListeners() {
		// Callbacks run over a copy, so a listener that adds listeners during notification does
		// not cause ConcurrentModificationException.
		Iterator iterator = (new ArrayList(
				listeners)).iterator();
		do {
			if (!iterator.hasNext())
				break;
			SelectionListener sl;
			(sl = (SelectionListener) iterator
					.next()).selectionChanged();
		} while (true);
	}

	public final void addObserver(
			SelectionObserver so) {
		observers.add(so);
	}

	private void notifyObservers(Object obj) {
		Iterator iterator = (new ArrayList(
				observers)).iterator();
		do {
			if (!iterator.hasNext())
				break;
			SelectionObserver so;
			(so = (SelectionObserver) iterator
					.next()).selectionUpdated(obj);
		} while (true);
	}

	public final void reselect() {
		setSelected(anchor);
	}

	public SelectionModel(boolean autoSelect) {
		anchor = null;
		readOnly = autoSelect;
	}
	public SelectionModel() {
		this(false);
	}
	

	public static final boolean ASSERTIONS_DISABLED;
	public static Class classRef;

	private static Class classForName(
			String className) {
		try {
			Class ret = Class.forName(className);
			return ret;
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	static {
		ASSERTIONS_DISABLED = !(
				classRef != null ?
						classRef : (classRef = SelectionModel.class)).
				desiredAssertionStatus( );
	}
	
}
