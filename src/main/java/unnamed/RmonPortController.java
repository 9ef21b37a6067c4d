/*
 * Polls packed RMON statistics for up to six port slots and serves them as PortRow arrays. Polling
 * runs while at least one listener is registered: adding a listener to an empty set starts the
 * Controller, and removing the last listener stops it. Each poll sends one request built in
 * addColumns. addRow accepts replies only in index order and parses each into a portData slot,
 * firing an update, and finishRows resets the order for the next cycle. The unit type given at
 * construction fixes the counter format and the request message number.
 */
package unnamed;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

public final class RmonPortController extends ActivatableModule implements Pollable, PollingPort {

    public RmonPortController(ViewContext ls, Bus dhpBus, CommandKey key, UnitComponentType unitType) {
        super(ls);
        Preconditions.requireNotNull(unitType);
        selectFormat(unitType);
        // selectFormat runs before the controller is created, so the format and request number are
        // fixed before any poll.
        controller = new Controller(this, receiver, dhpBus, key);
    }

    public final void requestPort(int port) {
        controller.setRetryCount(retryCount);
    }

    public final void start() {
    }

    public final void setPaused(boolean paused) {
        controller.fastMode = paused;
    }

    public final boolean isBusy() {
        return false;
    }

    public final void stop() {
    }

    public final void close() {
    }

    public final void addColumns(Transaction channel) {
        // One octet-string request per poll, using the message number chosen by selectFormat and
        // index 0.
        channel.add(new OctetStringValue(controller.getAddress(), objectIdOffset, 0));
    }

    public final void addRow(Object[] objects) {
        OctetStringValue ds = (OctetStringValue)objects[0];
        int port2;
        Capability cap = ds.capability;
        // Only the response whose index equals pollCounter is taken. pollCounter starts at 1 and
        // finishRows returns it to 1. Out-of-order responses are dropped without advancing.
        if ((port2 = cap.getIndex()) != pollCounter) {
            return;
        }
        pollCounter++;
        // A parse failure is swallowed here: the slot keeps its previous rows, but pollCounter has
        // already advanced; index 5 and indexes above 7 also advance it without storing anything.
        try {
            byte[] value = ds.octets;
            // indices 1-4 fill slots 0-3, indices 6 and 7 fill slots 4 and 5
            if (port2 >= 1 && port2 <= 4) {
                parsePortData(value, port2 - 1);
            } else if (port2 == 6 || port2 == 7) {
                parsePortData(value, port2 - 2);
            }
        } catch (Exception ex) {
        }
    }

    public final PortRow[] buildObjects() {
        // Rows carry definitions only, in the same order parsePortData fills them: with nine
        // interface counters, rows 0 to 8 are interface rows and the extra counters start at row
        // 9.
        CounterDef[] interfaceStatDefs = ifaceStats.statsObjects;
        CounterDef[] extraStatDefs = extraStats.counters;
        CounterDef[] formatStatDefs = statsFormat.getStatObjects();
        PortRow[] portRows = new PortRow[interfaceStatDefs.length + extraStatDefs.length + formatStatDefs.length];
        for (int i = 0; i < portRows.length; ++i) {
            if (i < interfaceStatDefs.length) {
                portRows[i] = new PortRow(interfaceStatDefs[i]);
            } else if (i < interfaceStatDefs.length + extraStatDefs.length) {
                portRows[i] = new PortRow(extraStatDefs[i - interfaceStatDefs.length]);
            } else {
                portRows[i] = new PortRow(formatStatDefs[i - (interfaceStatDefs.length + extraStatDefs.length)]);
            }
        }
        return portRows;
    }

    /**
     * Layout: interface counters (4 or 8 bytes each), then extra counters, then format counters (8
     * bytes each). After each group the offset must equal extraStats.getFirstIndex() and then
     * statsFormat.getFirstIndex(). For example, nine 8-byte interface counters end at offset 72.
     */
    private void parsePortData(byte[] data, int i) {
        byte[] prev = new byte[4];
        byte[] next = new byte[8];
        try {
            // statsFormat.getCount() serves as the byte offset of the timestamp within the record.
            long timestamp = parseTimestamp(data, statsFormat.getCount());
            CounterDef[] interfaceStatDefs = ifaceStats.statsObjects;
            CounterDef[] extraStatDefs = extraStats.counters;
            CounterDef[] formatStatDefs = statsFormat.getStatObjects();
            int nTotal = statsFormat.getFirstIndex();
            PortRow[] portRows = new PortRow[interfaceStatDefs.length + extraStatDefs.length + formatStatDefs.length];
            int nEntry = 0;
            for (int j = 0; j < interfaceStatDefs.length; ++j) {
                long value;
                // Any width other than 4 is read as 8 bytes into next; BigInteger reads those
                // bytes as big-endian signed two's complement, so longValue returns the same 64
                // bits.
                if (interfaceStatDefs[j].width == 4) {
                    // The interface block is offset by ifaceStats.getFirstIndex(), while the later
                    // blocks use nEntry directly; the two agree because that first index is 0.
                    System.arraycopy(data, nEntry + ifaceStats.getFirstIndex(), prev, 0, interfaceStatDefs[j].width);
                    value = ByteUtil.readUnsignedInt(prev);
                    nEntry += 4;
                } else {
                    System.arraycopy(data, nEntry + ifaceStats.getFirstIndex(), next, 0, interfaceStatDefs[j].width);
                    value = new BigInteger(next).longValue();
                    nEntry += 8;
                }
                portRows[j] = new PortRow(interfaceStatDefs[j], timestamp, value);
            }
            // A mismatch means the definitions disagree with the record layout, so the record is
            // rejected rather than having its bytes assigned to the wrong counters.
            if (nEntry != extraStats.getFirstIndex()) {
                throw new IllegalStateException("Wrong packed rmon data index!");
            }
            for (int k = 0; k < extraStatDefs.length; ++k) {
                System.arraycopy(data, nEntry, next, 0, 8);
                long longVal = new BigInteger(next).longValue();
                nEntry += 8;
                portRows[k + interfaceStatDefs.length] = new PortRow(extraStatDefs[k], timestamp, longVal);
            }
            if (nEntry != nTotal) {
                throw new IllegalStateException("Wrong packed rmon data index!");
            }
            for (int l = 0; l < formatStatDefs.length; ++l) {
                System.arraycopy(data, nEntry, next, 0, 8);
                long longVal = new BigInteger(next).longValue();
                nEntry += 8;
                portRows[l + interfaceStatDefs.length + extraStatDefs.length] = new PortRow(formatStatDefs[l], timestamp, longVal);
            }
            // The slot is replaced only after every counter has parsed, so a short or malformed
            // record leaves the old rows in place.
            portData[i] = portRows;
            fireChanged("UpdatedPortIndex", new Integer(i));
        } catch (Exception e) {
            Exception ex = e;
            e.printStackTrace(System.out);
            // Any failure, including a record too short for the copies, is printed and rethrown
            // without its cause.
            throw new IllegalArgumentException();
        }
    }

    // Reads an 8-byte timestamp and divides it by 1000; zero means "now".
    private static long parseTimestamp(byte[] data, int nEntry) {
        byte[] arrayOfByte = new byte[8];
        System.arraycopy(data, nEntry, arrayOfByte, 0, 8);
        BigInteger timestamp = new BigInteger(arrayOfByte);
        if (timestamp.longValue() == 0L) {
            return System.currentTimeMillis();
        }
        return timestamp.longValue() / 1000L;
    }

    public final void finishRows() {
        this.pollCounter = 1;
        markReceived();
        fireChanged();
    }

    /**
     * Returns null for a slot that has never been filled; num must be 0 to 5.
     */
    public final synchronized PortRow[] getPortObjects(int num) {
        return portData[num];
    }

    public final PortTable getPortTable(int num) {
        PortRow[] portRows;
        if ((portRows = getPortObjects(num)) == null || portRows.length == 0) {
            return null;
        }
        return new PortTable(portRows);
    }

    private void startPolling() {
        if (active) {
            // Starting twice trips an assertion, while stopPolling quietly ignores a second call.
            assert false;
            return;
        }
        controller.start();
        active = true;
    }

    private void stopPolling() {
        if (!active) {
            return;
        }
        controller.stop();
        active = false;
    }

    public final boolean isPolling() {
        return active;
    }

    private void selectFormat(UnitComponentType unitType) {
        if (UnitComponentType.DAC_ES.equals(unitType)) {
            statsFormat = new PortCounters();
            objectIdOffset = 497;
        } else {
            // When assertions are disabled, any unit type other than DAC_ES gets the switch format
            // and 623.
            assert UnitComponentType.DAC_GE.equals(unitType) : unitType;
            statsFormat = new SwitchStatistics();
            objectIdOffset = 623;
        }
    }

    public final int getPortCount() {
        return portData.length;
    }

    public final ConstantPool getChannel() {
        return controller.getAddress();
    }

    public final void addListener(Callback2 callback) {
        if (listeners.contains(callback)) {
            return;
        }
        addCallback(callback);
        // Size is checked before the add, so only the first distinct listener starts polling; a
        // repeated callback has already returned above.
        if (listeners.size() == 0) {
            startPolling();
        }
        listeners.add(callback);
    }

    public final void removeListener(Callback2 callback) {
        removeCallback(callback);
        listeners.remove(callback);
        // Removing an unknown callback when no listeners are left still calls stopPolling, which
        // returns at once when polling is inactive.
        if (listeners.size() == 0) {
            stopPolling();
        }
    }

    private Controller controller = null;

    /**
     * One row array per slot, null until its first successful parse; getPortCount reports 6.
     */
    private PortRow[][] portData = new PortRow[6][];
    private SizedSource statsFormat;

    private boolean active;
    private int pollCounter = 1;
    private int objectIdOffset;

    private InterfaceStatistics ifaceStats = new InterfaceStatistics();
    private Dot3StatsTable extraStats = new Dot3StatsTable();

    private Set listeners = new HashSet<>();
}
