package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

/**
 * Shows the tributaries of a {@link Display} in a table, with a selector for the current tributary.
 */
public final class TributaryPanel extends AbstractItem implements ComboSource, TableListener, CellValueProvider2
{
    ////////////////////////////////////////////////////////////
	// states
	////////////////////////////////////////////////////////////
	/**
	 * Source of the tributaries and their settings.
	 */
    private final Display tributaries;
    
    /**
     * Ports the tributaries are checked against.
     */
    private final CompatibilityFilterModel ports;

	/**
	 * List of tributary selector items.
	 */
	private final DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

	/**
	 * Listens to changes in {@link #comboModel}.
	 */
	private final ComboListener tributaryListener = new ComboListener();

	/**
	 * Last known selected tributary. <code>null</code> until the first update.
	 */
	private SignalType selectedTributary = null;
	
    /**
     * Table in which tributary characteristics are presented.
     */
	private RowTable table;	

	//////////////////////////////////////////////////////////////////////////
	// construction
	//////////////////////////////////////////////////////////////////////////

    /**
	 * Creates a {@link TributaryPanel}.
	 */
	public TributaryPanel(final Display tributaries, final CompatibilityFilterModel ports, final ViewContext globals)
	{
		super(globals);

		// initialize instance
		this.table = TableFactory.create(this);
		Preconditions.requireNotNull(tributaries, ports);
		this.tributaries = tributaries;
		this.ports = ports;

		// Both sources are watched; onChange tells them apart by identity.
		addDependency(this.tributaries);
		addDependency(this.ports);
		observe((Observable) this.tributaries);
		observe((Observable) this.ports);
	}

	//////////////////////////////////////////////////////////////////////////
	// implementing Refreshable
	//////////////////////////////////////////////////////////////////////////

	public final void refresh()
	{
		// configure table
		this.configureTable(this.table);
		this.table.selectRow(0);

		// update view
		super.refresh();
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	// implementing ChangeListener
	//////////////////////////////////////////////////////////////////////////

	public final void onChange(final ChangeEvent2 e)
	{
		// let the superclass handle default events
		super.onChange(e);

		// receive event
		final Object source = e.getSource();
		// A change from the tributary source refreshes rows; any other source is taken to be the
		// ports and only rebuilds the combo and data.
		if(source == this.tributaries)
		{
			this.refreshRows();
		}
		else
		{
			assert source == this.ports;
			this.reloadAll();
		}
	}

	/**
	 * A new selected tributary swaps in a freshly built table and signals a header rebuild;
	 * otherwise only the data is refreshed.
	 */
	private void refreshRows() {
		rebuildCombo();
		if(this.tributaryChanged())
		{
			// The new table is fully configured before it replaces the current one.
			final RowTable newTable = TableFactory.create(this);
			this.configureTable(newTable);
			this.table = newTable;
			this.table.refresh();

			// regenerate table header
			fireChanged("ViewTableAltered", Boolean.TRUE);
		}
		else
		{
			this.table.refresh();

			// regenerate table data only
			this.fireChanged();
		}		
	}
	
	/**
	 * Updates {@link #selectedTributary} from the tributary source.
	 *
	 * @return	Whether {@link #selectedTributary} was modified as a result of this call
	 */
	private boolean tributaryChanged()
	{
		final SignalType tributary = this.tributaries.selected;
		// Compared by identity; selectedTributary starts null, so the first non-null selection
		// counts as a change.
		if(this.selectedTributary != tributary)
		{
			this.selectedTributary = tributary;
			return true;
		}
		else { return false; }
	}

	/**
	 * Reloads model.
	 */
	private void reloadAll()
	{
		this.rebuildCombo();
		this.fireChanged();
	}

	/**
	 * Updates {@link #comboModel} from the tributary source.
	 */
	private void rebuildCombo()
	{
		// stop listening while the list is rebuilt
		this.comboModel.removeListDataListener(this.tributaryListener);

		// Without the listener removed above, setSelectedItem here would fire contentsChanged and
		// push the selection back into the source during the rebuild.
		SignalType[] tributaries = this.tributaries.getTributaryTypes(); 
		SignalType tributary = this.tributaries.selected; 

		// repopulate list
		this.comboModel.removeAllElements();
		for(int s = 0; s < tributaries.length; s++)
		{
			final LabelledValue item = toItem(tributaries[s]);
			this.comboModel.addElement(item);
			// Matched by identity; if nothing matches, the first added item stays selected,
			// because DefaultComboBoxModel selects it on insert.
			if(tributaries[s] == tributary) { this.comboModel.setSelectedItem(item); }
		}

		// listen again now that the list is rebuilt
		this.comboModel.addListDataListener(this.tributaryListener);
	}

	private LabelledValue toItem(final SignalType tributary)
	{
		assert tributary != null;
		// Tributaries that do not support the ports' severity are still listed, but marked
		// incompatible.
		final ValidityCheckResult validity = tributary.supportsType(this.ports.severity) ? ValidityCheckResult.getValid() : ValidityCheckResult.INCOMPATIBLE;
		return new LabelledValue(
				tributary, // key
				tributary.name, // label
				validity // behavior
				);
	}

	//////////////////////////////////////////////////////////////////////////
	// implementing ComboSource
	//////////////////////////////////////////////////////////////////////////

	public final ComboBoxModel getComboModel()
	{
		return this.comboModel;
	}

	//////////////////////////////////////////////////////////////////////////
	// implementing tableSource
	//////////////////////////////////////////////////////////////////////////


	/**
	 * Initializes table.
	 *
	 * @param	table
	 */
	private void configureTable(final RowTable table)
	{
		// The four columns match cases 0 to 3 of getValueAt and setValueAt; change them together.
		table.clear();

		// port name
		table.addColumn("Port", false, null);

		// status
		table.addColumn("Commissioned", true,
			new StringPairKey(
				"This tributary is not commissioned to carry traffic.",
				"This tributary is commissioned to carry traffic."
				));
		table.addColumn("Name",
			true,
			new IntIdentifier(Strings.getNameFormat()));
		table.addColumn("Mapping", true, new ChoiceEditor(new Object[] { MappingType.TRANSPARENT, MappingType.BIT_ASYNCHRONOUS }));

		// fill table with initial rows
		fillRows(table);
	}

	/**
	 * Adds one row per tributary.
	 */
	private void fillRows(RowTable table)
	{
		// apply initial set of rows
		int rows = tributaries.getTributaryCount();
		for(int s = 0; s < rows; s++)
		{
			// One slot per column; the cells stay empty because values are read through
			// getValueAt.
			table.addRow(new Object[(3+1)]);
		}

		// select the first row
		table.selectRow(0);
	}
	
	public final Object getValueAt(final int row, final int column)
	{
		Object rtn = null;
		switch(column)
		{
			// port name
			case 0:
				// Row 0 is shown as "1".
				rtn = String.valueOf(row + 1); // 1-based names
				break;

			// status
			case 1:
				rtn = new Boolean(tributaries.isCommissioned(row));
				break;

				case 2: 
					rtn = tributaries.getName(row); 
					break; 
				
				case 3: 
					rtn = tributaries.getMapping(row); 
					break;

			// An unknown column yields null when assertions are off.
			default:
				assert false;
		}
		return rtn;
	}

	public final void setValueAt(final Object anObject, final int row, final int column)
	{
		// check pre-conditions
		if (anObject == null) { throw new NullPointerException(); }

		// set data at row and column col
		if (column == 1) {
			// set data at given row and column col
			assert anObject instanceof Boolean;
			// A value of the wrong type throws ClassCastException when assertions are off.
			final Boolean bool = (Boolean)anObject;
			tributaries.setCommissioned(row, bool.booleanValue());
		} else if (column == 2) {
			assert anObject instanceof String;
			final String name = (String)anObject;
			tributaries.setName(row, name); 
		} 
		else if (column == 3) {
			assert anObject instanceof MappingType;
			final MappingType mode = (MappingType)anObject;
			tributaries.setMapping(row, mode); 
			
		} else {
			assert false;
		}		
	}

	public final boolean isCellEditable(final int row, final int column)
	{
		// every cell is editable
		return true;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// listener callbacks
	//////////////////////////////////////////////////////////////////////////

	private void onComboChanged(final ListDataEvent e)
	{
		Object source;
		if ((source = e.getSource()) == this.comboModel) 
		{
			LabelledValue item = (LabelledValue) this.comboModel.getSelectedItem();
			// Carries the user's choice to the source; rebuildCombo detaches this listener so its
			// own selection changes never reach here.
			tributaries.setSelected((SignalType) item.value);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////
	// implementing CellValueProvider2
	//////////////////////////////////////////////////////////////////////////

	public final void fireTableChanged()
	{
		this.table.fireTableChanged();
	}

	public final void fireTableStructureChanged()
	{
		this.table.fireTableStructureChanged();
	}

	/**
	 * Delegates to the current table; a model fetched before a tributary change belongs to the
	 * table that was replaced.
	 */
	public final TableModel getTableModel()
	{
		return this.table.getTableModel();
	}

	public final ListSelectionModel getSelectionModel()
	{
		return this.table.getSelectionModel();
	}

	public final boolean isRowSelected(final int rowIndex)
	{
		return this.table.isRowSelected(rowIndex);
	}

	//////////////////////////////////////////////////////////////////////////
	// implementing rowProvider
	//////////////////////////////////////////////////////////////////////////

	public final Row getRowRenderer(final int row)
	{
		return this.table.getRowRenderer(row);
	}

	/**
	 * Passes changes of {@link #comboModel} on to {@link #onComboChanged}.
	 */
	private final class ComboListener implements ListDataListener
	{
		//////////////////////////////////////////////////////////////////////////////
		// implementing ListDataListener
		//////////////////////////////////////////////////////////////////////////////

		public final void intervalAdded(final ListDataEvent e)
		{
			// not interested
		}

		public final void intervalRemoved(final ListDataEvent e)
		{
			// not interested
		}

		/**
		 * DefaultComboBoxModel reports selection changes through contentsChanged, which is the
		 * only event acted on.
		 */
		public final void contentsChanged(final ListDataEvent e)
		{
			// pass through
			onComboChanged(e);
		}
	}
}
