package unnamed;

/**
 * This table model shows the state of a group of ports, read from
 * a port model and a status model.
 */
public final class PortTableModel extends TableView implements Refreshable
{
    private EntryListBase portModel = null;
    private ChannelModel statusModel = null;

    /**
     * Both the port model and the status model are sources and are observed, so a change in either
     * one reaches handleEvent.
     */
    public PortTableModel(final String ownerKey, final EntryListBase model,
        final ChannelModel index, ViewContext ls)
    {
        super(ls);

        Preconditions.requireNotNull(model, index);

        portModel = model;
        statusModel = index;

        addDependency(portModel);
        observe(portModel);
        addDependency(statusModel);
        observe(statusModel);

        buildColumns();
    }

    public final void onChange(ChangeEvent2 event)
    {
        super.onChange(event);
        // Every change event drops all rows before onModelsReady runs.
        clearRows();
        onModelsReady();
    }

    /**
     * This returns the value for a given cell. The rows are numbered
     * starting at zero and the port labels start at 1.
     */
    public final Object valueAt(int row, int col)
    {
        Object value = null;
        // Row 0 is shown as "P1" and reads index 0 of both arrays. Each array needs at least row +
        // 1 entries.
        row++; // port labels start at 1
        /*
         * If this is the label column show the index right after the
         * label.
         */
        if(col == 0)
        {
            value = "P".concat(String.valueOf(row));
        }
        else if(col == 2)
        {
            // Column 2 is the only column read from the status model.
            EthernetPortEntry[] entries = statusModel.channels;
            /*
             * This is the label field of the status model.
             */
            switch(col)
            {
                case 2:
                    value = entries[row - 1].label;
                    break;
                default: assert false;
            }
        }
        else if(col == 1 || (col >= 3 && col <= 8))
        {
            ProgramState[] ifaces = portModel.primary;
            /*
             * Columns 1 and 3 to 8 are read from the port model.
             */
            switch(col)
            {
                case 1:
                    value = ifaces[row - 1].format;
                    break;
                case 3:
                    // Boxed values let the table see Boolean and Long cells.
                    value = new Boolean(ifaces[row - 1].active);
                    break;
                case 4:
                    value = new Boolean(ifaces[row - 1].locked);
                    break;
                case 5:
                    value = ifaces[row - 1].theme;
                    break;
                case 6:
                    value = ifaces[row - 1].layout;
                    break;
                case 7:
                    value = new Long(ifaces[row - 1].startTime);
                    break;
                case 8:
                    value = new Long(ifaces[row - 1].endTime);
                    break;
                default:
                    assert false;
            }
        }
        else
        {
            // An unknown column yields null when assertions are disabled.
            assert false;
        }
        return value;
    }

    public final void commit()
    {
        // Not supported. With assertions disabled, commit does nothing.
        assert false : "Sets are not supported for this model!";
    }

    /**
     * This creates the columns for the table and adds its initial rows.
     */
    private void buildColumns()
    {
        addColumn("Port", false, null);
        addColumn("Type", false, null);
        addColumn("Name", false, new IntIdentifier(EthernetPortEntry.getDefaultLength()));
        addColumn("Port Up", false, null);
        addColumn("Resolved", false, null);
        addColumn("Duplex", false, null);
        addColumn("Speed", false, null);
        addColumn("Rx Frames", false, null);
        addColumn("Tx Frames", false, null);

        // Four rows, labelled P1 to P4, each with nine null cells to match the nine columns.
        // valueAt fills in the values.
        addRows(new Object[9]);
        addRows(new Object[9]);
        addRows(new Object[9]);
        addRows(new Object[9]);

        setSelected(0);

    }

    // The four port rows are laid out again once the models have changed.
    private void onModelsReady()
    {
        for (int i = 0; i < 4; i++)
            addRows(new Object[9]);
    }

}
