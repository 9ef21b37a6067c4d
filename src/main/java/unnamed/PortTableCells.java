/*
 * Supplies and stores the cell values of the panel's port table, where rows 0-3 are ports and rows
 * 4-5 are channels. Each call resolves the column index to its name through the panel's map. It
 * then picks the port or channel PortSettings and subtracts the row offset to get the slot.
 * Editability of the RWPR columns depends on the row's Enable cell and on linked and conflicting
 * ports in the current mode, both read back through getValueAt.
 */
package unnamed;

public final class PortTableCells implements CellValueProvider2 {
    private final PortSettingsPanel panel;

    PortTableCells(PortSettingsPanel panel) {
        this.panel = panel;
    }


    public final Object getValueAt(int row, int column) {
        // Names are compared with == below. This works because these names and the ones stored by
        // populateRows are the same string literals.
        Object key = PortSettingsPanel.getColumnNames(this.panel).get(new Integer(column));

        // rows 0-3 are ports, rows 4-5 are channels
        int offset;
        PortSettings portSettings;
        String prefix;
        if (row < 4) {
            portSettings = PortSettingsPanel.getPortSettings(this.panel);
            offset = 0;
            prefix = "P";
        } else {
            portSettings = PortSettingsPanel.getChannelSettings(this.panel);
            offset = 4;
            prefix = "C";
        }

        if (key == "Port") {
            // Row 0 gives P1, and row 5 gives C2 (5 + 1 - 4).
            return prefix + (row + 1 - offset);
        }


        if (key == "TYPE") {
            // Port rows show the cable type from PortStates; both channel rows show Transport.
            return (row < 4) ? getChannelInfo(row).getName() : "Transport";
        }


        if (key == "Enable") {
            // A channel counts as enabled when its capacity is above 0, so row 4 uses flag 0.
            return (row < 4) ? new Boolean(getPortInfo(row).enabled) :
                    new Boolean(PortSettingsPanel.getChannelEnabledFlags(this.panel)[(row - 4)]);
        }


        if (key == "RWPR Enable") {
            return new Boolean(portSettings.isRwprEnabled(row - offset));
        }


        if (key == "Name") {
            return (row < 4) ? getPortInfo(row).label : "Channel " + (row - 3);
        }


        if (key == "RWPR Cost") {
            return new Integer(portSettings.getCost(row - offset));
        }


        if (key == "RWPR Priority") {
            return new Integer(portSettings.getPriority(row - offset));
        }


        // An unmapped column fails the assertion, or returns null when assertions are off.
        assert false;
        return null;
    }


    private EthernetPortEntry getPortInfo(int row) {
        return PortSettingsPanel.getPortConfig(this.panel).channels[row];
    }


    private CableType getChannelInfo(int row) {
        // A StateException from PortStates is rethrown unchecked, so the failure surfaces in
        // getValueAt.
        try {
            if (row < 4) {
                return PortSettingsPanel.getPortStates(this.panel).getPortTypes()[row];
            } else {
                return PortSettingsPanel.getPortStates(this.panel).getChannelTypes()[(row - 4)];
            }
        } catch (StateException e) {
            e.printStackTrace();

            throw new RuntimeException(e);
        }
    }


    public final void setValueAt(Object value, int row, int column) {
        Object key = PortSettingsPanel.getColumnNames(this.panel).get(new Integer(column));

        int offset;
        PortSettings portSettings;
        if (row < 4) {
            portSettings = PortSettingsPanel.getPortSettings(this.panel);
            offset = 0;
        } else {
            portSettings = PortSettingsPanel.getChannelSettings(this.panel);
            offset = 4;
        }

        // null is rejected for every column, before the key is checked.
        if (value == null) {
            throw new NullPointerException();
        }

        if (key == "Enable") {
            assert value instanceof Boolean;
            Boolean boolValue = (Boolean) value;

            // Enable and Name go to portConfig by raw row. isCellEditable locks them on channel
            // rows, so only rows 0-3 are edited this way.
            PortSettingsPanel.getPortConfig(this.panel).setEnabled(row, boolValue.booleanValue());
        } else if (key == "RWPR Enable") {

            assert value instanceof Boolean;
            // RWPR values go to the port or channel settings at row - offset, so row 5 writes
            // channel slot 1.
            portSettings.setRwprEnabled(row - offset, ((Boolean) value).booleanValue());
        } else if (key == "Name") {

            assert value instanceof String;
            String strValue = (String) value;

            PortSettingsPanel.getPortConfig(this.panel).setName(row, strValue);
        } else if (key == "RWPR Cost") {

            assert value instanceof Integer;
            portSettings.setCost(row - offset, ((Integer) value).intValue());
        } else if (key == "RWPR Priority") {

            assert value instanceof Integer;
            portSettings.setPriority(row - offset, ((Integer) value).intValue());
        } else {

            // Unknown columns fail the assertion; with assertions off, the value is dropped.
            assert false;
        }
    }


    public final boolean isCellEditable(int row, int column) {
        Object key = PortSettingsPanel.getColumnNames(this.panel).get(new Integer(column));

        // Enable and Name stay fixed on channel rows; every other case is passed to isRowEditable.
        if (key == "Enable") {
            if (row > 3) {
                return false;
            }
        } else if (key == "Name") {

            if (row > 3) {
                return false;
            }
        }

        return isRowEditable(row, key);
    }


    private boolean isRowEditable(int row, Object key) {
        // The three RWPR columns need the row's Enable cell set and RWPR permitted by the mode.
        // Any other column gives true here.
        if ((key == "RWPR Enable") || (key == "RWPR Cost") || (key == "RWPR Priority")) {

            return (isPortEnabled(row)) && (isRwprAllowed(row));
        }

        return true;
    }


    private boolean isPortEnabled(int row) {
        // Column 2 is Enable, as laid out by populateRows; if the columns are reordered, this
        // reads the wrong cell.
        Object value = getValueAt(row, 2);

        assert value instanceof Boolean;
        Boolean boolValue = (Boolean) value;

        return boolValue.booleanValue();
    }


    private boolean isRwprEnabled(int row) {
        // Column 3 is RWPR Enable.
        Object value = getValueAt(row, 3);

        assert value instanceof Boolean;
        Boolean boolValue = (Boolean) value;

        return boolValue.booleanValue();
    }


    // Allowed if a linked port already uses RWPR, denied if a conflicting port does.
    private boolean isRwprAllowed(int row) {
        // EthernetPort indices match table rows, so each linked or conflicting port's index is
        // read back as a row. Linked ports are checked first, so a row with a linked RWPR port is
        // allowed even when a conflicting port also has RWPR on.
        EthernetPort port = EthernetPort.forIndex(row);

        EthernetPort[] ports = port.linkedPorts(PortSettingsPanel.getModeSource(this.panel).getCurrentMode());
        for (int i = 0; i < ports.length; i++) {
            if (isRwprEnabled(ports[i].index)) {
                return true;
            }
        }

        ports = port.conflictingPorts(PortSettingsPanel.getModeSource(this.panel).getCurrentMode());
        for (int i = 0; i < ports.length; i++) {
            if (isRwprEnabled(ports[i].index)) {
                return false;
            }
        }

        return true;
    }
}
