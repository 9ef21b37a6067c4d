package unnamed;

/**
 * Reads and writes the trap destinations and the management mode: trapOperationMode (604), then
 * per destination trapElementManagerAddress (75: four address octets and the UDP port),
 * trapHeartBeatRate (76) and trapTransmitMinuteLimit (77).
 */
public final class TrapDestinationCommand extends ActionCommand {
    private final DestinationModel model;
    private int row;
    // What a read brought, handed to the model on the event thread, since the trap screen's table follows it.
    private ManagementMode mode;
    private final java.util.List rows = new java.util.ArrayList();

    public TrapDestinationCommand(String name, Bus bus, CommandKey key, DestinationModel model) {
        super(name, bus, key);
        Preconditions.requireNotNull(model);
        this.model = model;
    }

    public final void emitDefaults(Transaction txn) {
        txn.add(new IntegerObject(readTarget(), 604, 0));
    }

    public final void handlePreQueryReply(Object[] values) {
        int code = ((IntegerObject) values[0]).value;
        try {
            mode = ManagementMode.fromCode(code);
        } catch (IllegalArgumentException e) {
            mode = ManagementMode.PROVISION_MODE;
            reportInvalidValue("Management mode", "Unknown (" + code + ")", ManagementMode.PROVISION_MODE.toString());
        }
        rows.clear();
        setRequestMode(2);
    }

    public final void reset(Transaction txn) {
        addRow(txn, 0);
    }

    public final void resend(Transaction txn) {
        addRow(txn, row);
    }

    private void addRow(Transaction txn, int instance) {
        txn.add(new OctetStringValue(readTarget(), 75, instance));
        txn.add(new IntegerObject(readTarget(), 76, instance));
        txn.add(new IntegerObject(readTarget(), 77, instance));
    }

    public final void apply(Object[] values) {
        row = ((CapabilityRef) values[0]).capability.getIndex();
        byte[] address = ((OctetStringValue) values[0]).octets;
        if (address.length != 6) {
            reportInvalidValue("Trap destination " + row, ((OctetStringValue) values[0]).toString(), "none");
            return;
        }
        int[] r = new int[7];
        for (int i = 0; i < 4; i++) {
            r[i] = address[i] & 0xFF;
        }
        r[4] = (address[4] & 0xFF) << 8 | (address[5] & 0xFF);
        r[5] = ((IntegerObject) values[1]).value;
        r[6] = ((IntegerObject) values[2]).value;
        // A destination of 0.0.0.0 is an unused one.
        if (r[0] != 0 || r[1] != 0 || r[2] != 0 || r[3] != 0) {
            rows.add(r);
        }
    }

    public final void finish() {
        final ManagementMode readMode = mode;
        final Object[] read = rows.toArray();
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                model.setMode(readMode);
                model.clearRows();
                for (int i = 0; i < read.length; i++) {
                    model.putRow((int[]) read[i]);
                }
                model.changed(false);
            }
        });
        complete();
    }

    public final void sendUpdate(Transaction txn) {
        row = 0;
        IntegerObject mode = new IntegerObject(writeTarget(), 604, 0);
        mode.value = model.getMode().code;
        txn.add(mode);
    }

    // One destination per step; those past the last are cleared.
    public final void next(Transaction txn) {
        if (++row > DestinationModel.CAPACITY) {
            complete();
            return;
        }
        int[] r = model.getRow(row);
        OctetStringValue address = new OctetStringValue(writeTarget(), 75, row);
        address.octets = new byte[] { (byte) r[0], (byte) r[1], (byte) r[2], (byte) r[3], (byte) (r[4] >> 8), (byte) r[4] };
        txn.add(address);
        IntegerObject heartbeat = new IntegerObject(writeTarget(), 76, row);
        heartbeat.value = r[5];
        txn.add(heartbeat);
        IntegerObject limit = new IntegerObject(writeTarget(), 77, row);
        limit.value = r[6];
        txn.add(limit);
    }
}
