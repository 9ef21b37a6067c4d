/*
 * A table model that ties together a data source, a sink and a selector. It keeps a committed
 * selection rebuilt from dataSource.data and sink.items, and a pending selection set from outside.
 * The committed selection is recomputed when the data source or the sink fires a change, and on
 * deactivate, which then clears the pending selection. Listeners are told only when the recomputed
 * selection differs from the current one. dispose releases all three parts.
 */
package unnamed;

public final class TableView2 extends StatefulTableModel implements
		TableSelectable, TableEventSource
{

	private final TableDataSource dataSource;
	private final TableSink sink;
	private final TableSelector controller;

	public TableSelection selection;
	public TableSelection pendingSelection;

	public TableView2(ViewContext context, TableDataSource tableDataSource,
			TableSink tableTargetSink, TableSelector tableSelector)
	{
		super(context);

		selection = null;
		pendingSelection = null;

		Preconditions.requireNotNull(tableDataSource, tableTargetSink,
				tableSelector);

		this.dataSource = tableDataSource;
		this.sink = tableTargetSink;
		this.controller = tableSelector;

		// All three parts are attached. Only dataSource and sink are observed, so changes in
		// controller never recompute the selection.
		addDependency((Displayable) dataSource, true);
		addDependency((Displayable) sink, true);
		addDependency((Displayable) controller, true);

		observe((Observable) dataSource);
		observe((Observable) sink);
	}

	public final TableHeader getHeader()
	{
		return dataSource.header;
	}

	// The table's identifier is its header's.
	public final TableHeader getIdentifier()
	{
		return getHeader();
	}

	public final TableSelection getSelection()
	{
		return selection;
	}

	public final TableSelection getPendingSelection()
	{
		return pendingSelection;
	}

	public final void setPendingSelection(TableSelection fromListValue)
	{
		Preconditions.requireNotNull(fromListValue);
		pendingSelection = fromListValue;
		// Marks the view dirty. The committed selection is not touched until deactivate or a source
		// change.
		notifyChanged(true);
	}

	public final void deactivate()
	{
		// The committed selection is rebuilt before the pending one is cleared and before the
		// superclass deactivates.
		updateSelection();
		pendingSelection = null;
		super.deactivate();
	}

	private void updateSelection()
	{
		// The pending selection plays no part in this; the middle argument is always null.
		final TableSelection recalculatedValue = new TableSelection(dataSource.data, null,
				sink.items);

		if (!recalculatedValue.equals(selection))
		{
			selection = recalculatedValue;
			fireChanged();
		}
	}

	public final void dispose()
	{
		dataSource.release();
		sink.release();
		// The pending selection is cleared only after all three parts have been released.
		controller.release();
		pendingSelection = null;
		super.dispose();
	}

	public final void onChange(ChangeEvent2 event)
	{
		// Sources are compared by identity; events from the controller go straight to the
		// superclass.
		if (event.getSource() == dataSource || event.getSource() == sink)
		{
			updateSelection();
		}

		super.onChange(event);
	}
}
