package unnamed;

//////////////////////////////////////////////////////////////
// Panel holding copies of a primary and a secondary data set //
//////////////////////////////////////////////////////////////
public abstract class EntryListBase extends AbstractStatePanel
	implements EntryOwner
{
	/**
	 * The primary data set.
	 */
	public ProgramState primary[] = new ProgramState[0];

	/**
	 * The secondary data set.
	 */
	public ProgramState secondary[] = new ProgramState[0];

	/**
	 * Create a new 'entry list base' panel.
	 */
	public EntryListBase(ViewContext screen)
	{
		super(screen);
	}

	/**
	 * Configure the primary data with copies of the given entries.
	 *
	 * @param entries the entries
	 */
	public final void setPrimary(ProgramState entries[])
	{
		if(entries == null)
		{
			throw new NullPointerException();
		}
		else
		{
			ProgramState copy[] = new ProgramState[entries.length];
			for(int i = 0; i < entries.length; i++)
			{
				// Each entry is cloned, so later changes to the caller's objects do not reach the
				// panel. A null element throws.
				copy[i] = (ProgramState) entries[i].clone();
			}
			// The field is replaced only after every clone succeeds, so a failure keeps the
			// previous data.
			primary = copy;
			return;
		}
	}

	/**
	 * Configure the secondary data with copies of the given entries.
	 *
	 * @param entries the entries
	 */
	public final void setSecondary(ProgramState entries[])
	{
		if(entries == null)
		{
			throw new NullPointerException();
		}
		else
		{
			ProgramState copy[] = new ProgramState[entries.length];
			for(int i = 0; i < entries.length; i++)
			{
				copy[i] = (ProgramState) entries[i].clone();
			}
			// The same copy rule applies to the secondary set.
			secondary = copy;
			return;
		}
	}

	/**
	 * Update this panel to reflect externally updated information.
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
	{}

	/**
	 * Does nothing by default.
	 */
	public void onSelect(int row)
	{}

	/**
	 * Close the panel.
	 */
	public void close()
	{
		deactivate();
	}
}
