/*
 * Edits an IP route table shown as five columns: destination, subnet mask, interface, next hop and
 * a derived Ok flag. Cell reads and writes go to routeModel, while routeSelection holds the
 * columns, the placeholder rows and the selection. Each change event from routeModel resyncs the
 * row count and refreshes the view, and the row operations keep one valid row selected through
 * updateSelection. Cut and copy fill a single clipboard route, which pasteRoute can insert any
 * number of times.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * This panel is the editor of the IP route table. It implements the
 * RouteEditor interface.
 */
public final class RouteTablePanel extends AbstractItem
    implements RouteEditor
{
    private final RouteTable routeModel;
    /**
     * True only between activate and deactivate; isModified reports this flag.
     */
    private boolean active = false;
    private RowTable routeSelection;
    /**
     * Route last cut or copied; while it is null, hasClipboard is false and pasteRoute throws.
     */
    private RouteEntry clipboardRoute;
    /**
     * Apart from being a dependency, only consulted to decide whether maintenance port interfaces
     * are hidden from the interface editor.
     */
    private RadioDevice accessPolicy;

    public RouteTablePanel(ViewContext ls, RouteTable routes, RadioDevice device)
    {
        super(ls);
        // Created first because getSelectionModel, called below, delegates to routeSelection.
        routeSelection = TableFactory.create(new RouteRowSource(this, null));
        clipboardRoute = null;
        Preconditions.requireNotNull(routes, device);

        routeModel = routes;
        accessPolicy = device;
        // At most one route is selected.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addDependency(routeModel);
        addDependency(accessPolicy);
        observe(routeModel);
    }

    public final boolean isModified()
    {
        return active;
    }

    public final void addRow()
    {
        routeModel.addEntry();
        updateSelection();
    }

    public final void deleteSelected()
    {
        // -1 means no selection, and an index past the model's entries is ignored too. After
        // removal the same index is selected again, so the route that moved up takes the
        // selection, and updateSelection falls back to the new last row when the removed one was
        // last.
        int i = routeSelection.getSelectedIndex();
        if (i != -1 && i < routeModel.entryCount())
        {
            routeModel.removeEntry(i);
            routeSelection.selectRow(i);
            updateSelection();
        }
    }

    /**
     * Selects the last row when nothing valid is selected, or clears the
     * selection when the table is empty.
     */
    private void updateSelection()
    {
        // Example: with three routes and index 3 selected, or nothing selected, row 2 becomes
        // selected; with no routes the selection is cleared; a valid selection is left alone.
        boolean flag = !getSelectionModel().isSelectionEmpty() && routeSelection.getSelectedIndex() < routeModel.entryCount() ? false : true;
        if (flag)
            if (routeModel.entryCount() > 0)
                routeSelection.selectRow(routeModel.entryCount() - 1);
            else
                getSelectionModel().clearSelection();
    }

    public final void cutRoute()
    {
        int i = routeSelection.getSelectedIndex();
        if (i != -1 && i < routeModel.entryCount())
        {
            // The clipboard is replaced only when removeEntry returns a route. updateSelection
            // runs even when nothing was cut, so an empty selection on a non-empty table moves to
            // the last row.
            RouteEntry d = routeModel.removeEntry(i);
            if (d != null)
                clipboardRoute = d;
            routeSelection.selectRow(i);
        }
        updateSelection();
    }

    public final void copyRoute()
    {
        int i = routeSelection.getSelectedIndex();
        if (i != -1 && i < routeModel.entryCount())
        {
            // A new RouteEntry is built from the four values of row i and nothing is removed; the
            // refresh and change event below run even when no valid row is selected.
            RouteEntry d1 = new RouteEntry(routeModel.getAddress(i), routeModel.getNetmask(i), routeModel.getInterface(i), routeModel.getGateway(i));
            clipboardRoute = d1;
        }
        routeSelection.refresh();
        fireChanged();
    }

    public final boolean hasClipboard()
    {
        if (clipboardRoute == null)
            return false;
        else
            return true;
    }

    public final void pasteRoute()
    {
        if (clipboardRoute == null)
            throw new IllegalStateException("There is no route to paste!");
        // The new row and its four setters run inside one batch update, and the clipboard is kept
        // so the same route can be pasted again.
        setBatchUpdate(true);
        int i = routeModel.addEntry();
        routeModel.setAddress(i, clipboardRoute.address);
        routeModel.setNetmask(i, clipboardRoute.netmask);
        routeModel.setInterface(i, clipboardRoute.port);
        routeModel.setGateway(i, clipboardRoute.gateway);
        setBatchUpdate(false);
        updateSelection();
    }

    public final boolean isSelected(int i)
    {
        return routeSelection.isRowSelected(i);
    }

    public final CellEditor getEditorModel(int i)
    {
        // Column 2 gets a fresh choice list on each call, without MAINT_PORT interfaces unless the
        // device reports an unsupported model; the other columns defer to routeSelection.
        if (i == 2)
        {
            InterfaceSlot[] ai = routeModel.getInterfaces();
            if (!accessPolicy.isUnsupportedModel())
                ai = filterHidden(ai);
            return new ChoiceEditor(ai);
        } else
        {
            return routeSelection.getCellEditor(i);
        }
    }

    /**
     * Returns the given interfaces without the maintenance port ones.
     */
    private static InterfaceSlot[] filterHidden(InterfaceSlot[] ai)
    {
        List arraylist = new ArrayList();
        for (int i = 0; i < ai.length; i++)
        {
            InterfaceSlot k = ai[i];
            if (k.getType() != InterfaceType.MAINT_PORT)
                arraylist.add(k);
        }

        return (InterfaceSlot[]) arraylist.toArray(new InterfaceSlot[arraylist.size()]);
    }

    public final boolean isCellEditable(int i, int j)
    {
        boolean flag = false;
        // The row is read back through the table model and cast by column. An incomplete route
        // makes every column false. Otherwise the result is a per-column validity check:
        // destination routable, mask matching the destination, next hop in the interface's range,
        // and column 4 combining them; column 2 is always false.
        Ipv4Address inetaddress = (Ipv4Address)getTableModel().getValueAt(i, 0);
        Ipv4Address inetaddress1 = (Ipv4Address)getTableModel().getValueAt(i, 1);
        Ipv4Address inetaddress2 = (Ipv4Address)getTableModel().getValueAt(i, 3);
        InterfaceSlot slot = (InterfaceSlot)getTableModel().getValueAt(i, 2);
        RouteEntry route = new RouteEntry(inetaddress, inetaddress1, slot, inetaddress2);
        if (route.isIncomplete())
            return false;
        if (j == 0)
            return inetaddress.isRoutable();
        if (j == 1)
            return inetaddress1.isInNetwork(inetaddress);
        if (j == 3)
            return inetaddress2.isHostInRange(routeModel.getInterfaceAddress(i), routeModel.getInterfaceNetmask(i), routeModel.getAddress(i));
        if (j == 4)
        {
            boolean flag1 = true;
            // Only Ethernet rows need the next hop to lie in the interface's range for Ok; other
            // types skip that check.
            if (getRowType(i).isEthernet())
                flag1 = inetaddress2.isHostInRange(routeModel.getInterfaceAddress(i), routeModel.getInterfaceNetmask(i), inetaddress);
            if (inetaddress.isRoutable() && inetaddress1.isInNetwork(inetaddress) && flag1)
                flag = true;
            return flag;
        } else
        {
            return false;
        }
    }

    private InterfaceType getRowType(int i)
    {
        return routeModel.getInterfaceType(i);
    }

    public final Object getCellValue(int i, int j)
    {
        switch (j)
        {
        case 0:
            return routeModel.getAddress(i);

        case 1:
            return routeModel.getNetmask(i);

        case 2:
            return routeModel.getInterface(i);

        case 3:
            return routeModel.getGateway(i);

        case 4:
            // Ok is not stored and is recomputed from isCellEditable on every read.
            return new Boolean(isCellEditable(i, j));
        }
        throw new IndexOutOfBoundsException();
    }

    public final void setCellValue(Object obj, int i, int j)
    {
        switch (j)
        {
        case 0:
            // Values are parsed again from toString; column 1 goes through the Ipv4Address
            // constructor instead of parse. Column 4 and unknown columns throw.
            routeModel.setAddress(i, Ipv4Address.parse(obj.toString()));
            return;

        case 1:
            routeModel.setNetmask(i, new Ipv4Address(obj.toString()));
            return;

        case 2:
            routeModel.setInterface(i, (InterfaceSlot)obj);
            return;

        case 3:
            routeModel.setGateway(i, Ipv4Address.parse(obj.toString()));
            return;
        }
        throw new IndexOutOfBoundsException();
    }

    public final void activate()
    {
        // Columns are rebuilt on each activation; for an empty table, selecting row 0 and then
        // calling updateSelection leaves the selection cleared.
        buildColumns();
        routeSelection.selectRow(0);
        updateSelection();
        active = true;
        super.activate();
    }

    public final void deactivate()
    {
        active = false;
        super.deactivate();
    }

    private void refreshRows()
    {
        // Rows are rebuilt only when the count differs; an edit that keeps the count only
        // refreshes the existing rows.
        if (routeModel.entryCount() != getTableModel().getRowCount())
            rebuildRows();
        routeSelection.refresh();
        fireChanged();
    }

    private void rebuildRows()
    {
        routeSelection.clearRows();
        int count = routeModel.entryCount();
        // Each placeholder row holds five nulls, one per column from buildColumns; this panel's
        // cell values come from routeModel through getCellValue.
        for (int i = 0; i < count; i++)
            routeSelection.addRow(new Object[] {
                null, null, null, null, null
            });

    }

    private void buildColumns()
    {
        routeSelection.clear();
        routeSelection.addColumn("Destination", true, new AddressEditor());
        routeSelection.addColumn("Subnet Mask", true, new AddressEditor());
        // The interface column starts with an empty choice list; getEditorModel supplies the real
        // choices.
        routeSelection.addColumn("Interface", true, new ChoiceEditor(new InterfaceSlot[0]));
        routeSelection.addColumn("Next Hop", true, new AddressEditor());
        routeSelection.addColumn("Ok", false, null);
    }

    public final void onChange(ChangeEvent2 obj)
    {
        super.onChange(obj);
        // Only routeModel's events resync the rows; any other source stops at the base class.
        if (obj.getSource() == routeModel)
            refreshRows();
    }

    public final TableModel getTableModel()
    {
        return routeSelection.getTableModel();
    }

    public final ListSelectionModel getSelectionModel()
    {
        return routeSelection.getSelectionModel();
    }

    public static InterfaceType getRowTypeAt(RouteTablePanel h, int i)
    {
        return h.getRowType(i);
    }

}
