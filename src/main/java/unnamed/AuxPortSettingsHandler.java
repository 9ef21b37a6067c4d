/*
 * Moves Aux port settings between bus transactions and an AuxPortModel in both directions. On the
 * read side, emitDefaults queues one request at instance 0, handlePreQueryReply stores a port
 * count in the model, reset queues eleven field requests at instance counter, and apply decodes
 * one port's reply into the model, substituting defaults and reporting any value it cannot read.
 * On the write side, sendUpdate snapshots the port count and writes port 1, and each later next
 * call writes one more port until currentPort passes portCount, when finish is called. currentPort
 * and portCount are shared by sendUpdate, next and writePort, so next must only follow sendUpdate.
 */
package unnamed;

/**
 * Moves Aux port settings between bus objects and the AuxPortModel. Ports are written one per
 * call, from sendUpdate through next.
 */
public final class AuxPortSettingsHandler extends ActionCommand {

    /**
     * The same model is filled by apply and read back by writePort.
     */
    private final AuxPortModel portModel;

    /**
     * reset sets this to 0, and writeStatus uses it as the instance of every request it queues.
     */
    private int counter = 0;
    /**
     * One-based number of the port being written; writePort subtracts one to get the model index.
     */
    private int currentPort;
    /**
     * Snapshot taken by sendUpdate, so a model change during a walk does not move the point where
     * next stops.
     */
    private int portCount;

    /**
     * Constructor
     *
     * @param name Text identification for this class
     * @param ps Bus to use
     * @param keys Keys used for transactions
     * @param model Aux port model
     */
    public AuxPortSettingsHandler(final String name, final Bus ps, final CommandKey keys,
        final AuxPortModel model) {
        super(name, ps, keys);
        Preconditions.requireNotNull(model);
        portModel = model;

    }

    @Override
    public final void emitDefaults(final Transaction t) {
        // Queues a single read request at instance 0 against the read target.
        t.add(new IntegerObject(readTarget(), 283, 0));
    }

    /**
     * Apply the number of Aux ports to the model.
     *
     * @param s Objects, sent down over the bus, to be processed.
     */
    public final void handlePreQueryReply(final Object[] s) {
        // Only the first element is read, and it must be an IntegerObject or the cast throws.
        final IntegerObject item = (IntegerObject) s[0];
        portModel.setPortCount(item.value);
    }

    /**
     * Sets request mode 2 and rewinds counter to 0 before queuing the field reads at that
     * instance.
     */
    public final void reset(final Transaction t) {
        setRequestMode(2);
        counter = 0;
        writeStatus(t);
    }

    /**
     * Apply the received port settings to the model.
     *
     * @param s Objects, sent down over the bus, to be processed.
     */
    public final void apply(final Object[] s) {
        final CapabilityRef ref = (CapabilityRef) s[0];
        final int fieldInstanceId = ref.capability.getInstanceId();
        // Instance IDs start at 1 and model indices at 0, so instance 3 maps to port 2.
        final int port = fieldInstanceId - 1;
        try {
            // If configureSetting throws IllegalArgumentException, the setting the model already
            // holds for the port is reported as the value in use; with no stored setting nothing
            // is reported.
            portModel.configureSetting(port, readPortNumber(s[3]), readCount(s[0]),
                parseParity(s[1], fieldInstanceId));
        } catch (final IllegalArgumentException iae) {
            final AuxCapability setting = portModel.getSetting(port);
            if (setting != null) {
                reportAuxIssue(fieldInstanceId, "async port settings", "Unknown",
                    String.valueOf(setting));
            }
        }
        // These steps run even after the catch above, so one rejected combination does not stop
        // the remaining fields from being applied.
        portModel.setCommissioned(port, parseCommissioned(s[5], fieldInstanceId));
        portModel.setName(port, readLabel(s[6]));
        portModel.setRate(port, readIndex(s[2]));

        // Unknown codes become ASYNC, which the check below can still turn into SYNC.
        PortType type = parsePortType(s[7], fieldInstanceId);

        // This port type cannot be combined with this function, so the other one is used.
        if (portModel.getHardwareType(port).equals(HardwareType.NMS_AUX)
            && type
            .equals(PortType.ASYNC)) {

            // For example, an NMS_AUX port that reports ASYNC, or whose unknown code fell back to
            // ASYNC, is stored as SYNC and a warning is raised.
            type = PortType.SYNC;
            warn("Changed '" + "Auxiliary port " + fieldInstanceId
                + "' from 'Port Type " + PortType.ASYNC.name + " to 'Port Type "
                + PortType.SYNC + "', because this port type is not possible with ' "
                + "Function " + HardwareType.NMS_AUX.name + "'!");
        }
        portModel.setPortType(port, type);

        // Enabled is set to false here whatever the reply holds.
        portModel.setEnabled(port, false);
        portModel.setDuplex(port, parseAsyncPortType(s[4], fieldInstanceId));
        portModel.setFlowControl(port, parseClockSource(s[8], fieldInstanceId));
        portModel.setParity(port, parseClockPhase(s[9], fieldInstanceId, "Rx"));
        portModel.setStopBits(port, parseClockPhase(s[10], fieldInstanceId, "Tx"));
    }

    /**
     * Used for two fields, and the type text only tells their reports apart; an unknown value
     * becomes FALLING and is reported with its raw number.
     */
    private ClockPhase parseClockPhase(final Object s, final int fieldInstanceId, final String type) {
        final IntegerObject item = (IntegerObject) s;
        ClockPhase result = null;
        try {
            // Any exception from the lookup, not only IllegalArgumentException, leads to the
            // fallback.
            result = ClockPhase.fromValue(item.value);
        } catch (final Exception iae) {
            result = ClockPhase.FALLING;
            reportAuxIssue(fieldInstanceId, type + " clock phase", "Unknown (" + item.value + ")",
                result.toString());
        }
        return result;
    }

    /**
     * Same fallback pattern: an unknown code becomes EXTERNAL and is reported with its raw value.
     */
    private ClockSourceType parseClockSource(final Object s, final int fieldInstanceId) {
        final IntegerObject item = (IntegerObject) s;
        ClockSourceType result = null;
        try {
            result = ClockSourceType.fromValue(item.value);
        } catch (final Exception iae) {
            result = ClockSourceType.EXTERNAL;
            reportAuxIssue(fieldInstanceId, "sync clock source", "Unknown (" + item.value + ")",
                result.toString());

        }
        return result;
    }

    private PortType parsePortType(final Object s, final int fieldInstanceId) {
        final IntegerObject item = (IntegerObject) s;
        PortType result = null;
        try {
            result = PortType.fromValue(item.value);
        } catch (final Exception iae) {
            result = PortType.ASYNC;
            reportAuxIssue(fieldInstanceId, "port type", "Unknown (" + item.value + ")",
                result.toString());

        }
        return result;
    }

    private static String readLabel(final Object s) {
        final Message message = (Message) s;
        return message.value;
    }

    /**
     * The result starts as true, so on failure true is both returned and reported as the value
     * used.
     */
    private boolean parseCommissioned(final Object s, final int fieldInstanceId) {
        final IntegerObject item = (IntegerObject) s;
        boolean result = true;
        try {
            result = ByteUtil.toBoolean(item.value);
        } catch (final Exception iae) {
            reportAuxIssue(fieldInstanceId, "port commissioned", "Unknown (" + item.value + ")",
                String.valueOf(result));

        }
        return result;
    }

    /**
     * An unknown code becomes RS422.
     */
    private SerialInterfaceType parseAsyncPortType(final Object s, final int fieldInstanceId) {
        final IntegerObject item = (IntegerObject) s;
        SerialInterfaceType result = null;
        try {
            result = SerialInterfaceType.fromCode(item.value);
        } catch (final Exception iae) {
            result = SerialInterfaceType.RS422;
            reportAuxIssue(fieldInstanceId, "async port type", "Unknown (" + item.value + ")",
                String.valueOf(result));

        }
        return result;
    }

    private static int readPortNumber(final Object s) {
        final IntegerObject item = (IntegerObject) s;
        return item.value;
    }

    private static int readIndex(final Object s) {
        final IntegerObject item = (IntegerObject) s;
        return item.value;
    }

    /**
     * An unknown code becomes NONE.
     */
    private Parity parseParity(final Object s, final int fieldInstanceId) {
        final IntegerObject item = (IntegerObject) s;
        Parity result = null;
        try {
            result = Parity.fromValue(item.value);
        } catch (final Exception iae) {
            result = Parity.NONE;
            reportAuxIssue(fieldInstanceId, "parity", "Unknown (" + item.value + ")",
                String.valueOf(result));
        }
        return result;
    }

    private static int readCount(final Object s) {
        final IntegerObject item = (IntegerObject) s;
        return item.value;
    }

    /**
     * Every report names the one-based instance, for example "Auxiliary port 2 parity".
     */
    private void reportAuxIssue(final int fieldInstanceId, final String msg, final String read,
        final String defaultVal) {
        reportInvalidValue("Auxiliary port " + fieldInstanceId + " " + msg, read, defaultVal);
    }

    /**
     * Each of the eleven requests carries the same instance, counter.
     */
    private void writeStatus(final Transaction t) {
        t.add(new IntegerObject(readTarget(), 290, counter));
        t.add(new IntegerObject(readTarget(), 292, counter));
        t.add(new IntegerObject(readTarget(), 289, counter));
        t.add(new IntegerObject(readTarget(), 291, counter));
        t.add(new IntegerObject(readTarget(), 287, counter));
        t.add(new IntegerObject(readTarget(), 286, counter));
        t.add(new Message(readTarget(), 284, counter));
        t.add(new IntegerObject(readTarget(), 285, counter));
        t.add(new IntegerObject(readTarget(), 293, counter));
        t.add(new IntegerObject(readTarget(), 294, counter));
        t.add(new IntegerObject(readTarget(), 295, counter));
    }

    /**
     * The port count is captured once here, and port 1 is written at once if the model has any
     * ports; otherwise the update finishes without a write.
     */
    public final void sendUpdate(final Transaction t) {
        portCount = portModel.getPortCount();
        currentPort = 1;
        // A port count of zero or less finishes at once without writing anything.
        if (currentPort > portCount) {
            finish();
        } else {
            writePort(t);
        }
    }

    public final void next(final Transaction t) {
        // Each call advances one port; with 3 ports, sendUpdate writes port 1, two next calls
        // write ports 2 and 3, and the third next call finishes.
        currentPort++;
        if (currentPort > portCount) {
            finish();
        } else {
            writePort(t);
        }
    }

    private void writePort(final Transaction t) {
        int index = currentPort - 1;
        AuxCapability setting = portModel.getSetting(index);
        // With no stored setting for this port, a freshly built AuxCapability supplies the data
        // bits, parity and stop bits written below.
        if (setting == null) {
            setting = new AuxCapability(1, 8,
                Parity.NONE, 0);
        }
        IntegerObject item = null;
        Message label = null;
        IntegerObject portNumber = null;

        // Each request is addressed to instance currentPort, the one-based number, while every
        // model read uses index.
        item = new IntegerObject(writeTarget(), 286, currentPort);
        // The commissioned flag goes out through ByteUtil.fromBoolean, the counterpart of the
        // toBoolean call in parseCommissioned.
        item.value = ByteUtil.fromBoolean(portModel.isCommissioned(index));
        t.add(item);

        label = new Message(writeTarget(), 284, currentPort);
        label.setValue(portModel.getName(index));
        t.add(label);

        portNumber = new IntegerObject(writeTarget(), 285, currentPort);
        // Enum fields such as port type are sent as their code values.
        portNumber.value = portModel.getPortType(index).code;
        t.add(portNumber);

        // Data bits, the setting's parity and stop bits come from the AuxCapability; rate and the
        // remaining codes are read per port from the model.
        item = new IntegerObject(writeTarget(), 290, currentPort);
        item.value = setting.dataBits;
        t.add(item);

        item = new IntegerObject(writeTarget(), 292, currentPort);
        item.value = setting.parity.code;
        t.add(item);

        item = new IntegerObject(writeTarget(), 289, currentPort);
        item.value = portModel.getRate(index);
        t.add(item);

        item = new IntegerObject(writeTarget(), 291, currentPort);
        item.value = setting.stopBits;
        t.add(item);

        item = new IntegerObject(writeTarget(), 287, currentPort);
        item.value = portModel.getDuplex(index).code;
        t.add(item);

        item = new IntegerObject(writeTarget(), 293, currentPort);
        item.value = portModel.getFlowControl(index).code;
        t.add(item);

        item = new IntegerObject(writeTarget(), 294, currentPort);
        item.value = portModel.getParity(index).code;
        t.add(item);

        item = new IntegerObject(writeTarget(), 295, currentPort);
        item.value = portModel.getStopBits(index).code;
        t.add(item);
    }
}
