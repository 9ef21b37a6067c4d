package unnamed;

import java.math.BigDecimal;

/**
 * Supplies cell values for ChannelStatsTable by looking up the label of the requested column.
 */
final class ChannelStatsValueProvider implements CellValueProvider2 {

    private final ChannelStatsTable table;

    ChannelStatsValueProvider(ChannelStatsTable table) {
        this.table = table;
    }

    public final Object getValueAt(int row, int column) {

        Object label = ChannelStatsTable.getRowLabels(table).get(new Integer(column));

        // == compares references. It matches because both sides are string literals, which Java
        // interns. A label built at run time would match no branch.
        if (label == "Channel") {

            // Rows are numbered from one, so row 0 shows "C1".
            return new String("C" + String.valueOf(row + 1));

        } else if (label == "Channel Up") {

            ProgramState[] entries = ChannelStatsTable.getPortConfig(table).secondary;

            return new Boolean(entries[row].active);

        } else if (label == "Speed") {

            VlanSettings settings = ChannelStatsTable.getVlanSettings(table);

            return settings.speedFor(row);

        } else if (label == "Rx Frames") {

            ProgramState[] entries = ChannelStatsTable.getPortConfig(table).secondary;

            return new Long(entries[row].startTime);

        } else if (label == "Tx Frames") {

            ProgramState[] entries = ChannelStatsTable.getPortConfig(table).secondary;

            return new Long(entries[row].endTime);

        } else if (label == "Rx Data Rate") {

            return formatRate(row, true);

        } else if (label == "Tx Data Rate") {

            return formatRate(row, false);

        }
        // This is reached only for a column with no known label. With assertions off it returns
        // null.
        assert false;

        return null;
    }

    /**
     * Creates a text representation of the data rate.
     *
     * @param row the channel index to produce the rate for.
     * @param link <code>true</code> for the receive rate, <code>false</code> for the transmit rate.
     *
     * @return a formatted value to represent the data rate.
     */
    private String formatRate(int row, boolean link) {

        long counterValue = 0;

        if (link) {
            counterValue = ChannelStatsTable.getCounters(table).getValue1(row);
        } else {
            counterValue = ChannelStatsTable.getCounters(table).getValue0(row);
        }

        // Convert the value to a 1 decimal place representation of Mbps.
        BigDecimal converted = new BigDecimal(counterValue * 0.1);

        // The counter is scaled by 0.1 as a double, then rounded to one decimal, with ties going
        // toward zero. For example, 1234 becomes 123.4 and is shown as "123.4Mbps".
        converted = converted.setScale(1, BigDecimal.ROUND_HALF_DOWN);

        return String.valueOf(converted.doubleValue()) + "Mbps";
    }

    // (not expected)
    public final void setValueAt(Object value, int row, int column) {
       assert false;
    }

    // (not expected)
    public final boolean isCellEditable(int row, int column) {
       // Every cell is read-only, so setValueAt is not expected to be called.
       return false;
    }
}
