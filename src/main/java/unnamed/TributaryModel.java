/*
 * Reads and writes 84 tributary entries of a unit in two separate sequences. A read starts with
 * reset, which allocates fresh configs and requests four channels; apply fills one entry per reply
 * row by its capability index, and finish hands the array to the DataUnit. A write starts with
 * sendUpdate, which takes the DataUnit's array, and each next call writes the following entry
 * until all 84 are sent and complete is called.
 */
package unnamed;

/**
 * Reads and writes the tributary configuration of a unit.
 */
public final class TributaryModel extends ActionCommand {

    /**
     * The data unit that receives the read tributaries in finish and supplies the values written
     * in sendUpdate.
     */
    private final DataUnit context;
    private int cycle;
    /**
     * Position, counted from 1, of the tributary being written; it is both the array index plus
     * one and the index sent with each write message.
     */
    private int step;
    private int count;

    private TributaryConfig[] tributaries;
    /**
     * Taken from the data unit in sendUpdate, and must hold at least count entries.
     */
    private TributaryConfig[] configs;

    public TributaryModel(String name, Bus plan, CommandKey binding, DataUnit context) {
        super(name, plan, binding);
        Preconditions.requireNotNull(context);
        this.context = context;
    }

    public final void reset(Transaction emitter) {
        setRequestMode(2);
        // Sized for capability indexes 1 to 84, which apply maps to positions 0 to 83.
        tributaries = new TributaryConfig[84];
        for (int i = 0; i < tributaries.length; i++) {
            tributaries[i] = new TributaryConfig();
        }
        // Restarts the count that resend increments on each further read.
        cycle = 0;
        writeHeaders(emitter);
    }

    public final void resend(Transaction emitter) {
        cycle++;
        writeHeaders(emitter);
    }

    private void writeHeaders(Transaction emitter) {
        // Requests channels 544 to 547 in this order. apply reads the replies by the same
        // positions: name, type, commissioned state, then mode.
        emitter.add(new Message(readTarget(), 544, 0));
        emitter.add(new ChannelMessage(readTarget(), 545, 0));
        emitter.add(new ChannelMessage(readTarget(), 546, 0));
        emitter.add(new ChannelMessage(readTarget(), 547, 0));
    }

    public final void apply(Object[] objects) {
        CapabilityRef packet;
        Capability channel;
        int number;
        int index;
        // The first reply carries the row's capability index as well as the name; an index outside
        // 1 to 84 throws ArrayIndexOutOfBoundsException.
        index = (number = ((channel = (packet = (CapabilityRef) objects[0]).capability).getIndex())) - 1;
        tributaries[index].number = number;
        Message nameChannel;
        String name;
        name = (nameChannel = (Message) objects[0]).value;
        try {
            tributaries[index].setName(name);
        } catch (IllegalArgumentException e) {
            // An invalid name is reported, and the replacement value that reportInvalidValue returns is
            // stored instead.
            name = reportInvalidValue("Tributary " + number + " name", name, TributaryConfig.defaultName());
            tributaries[index].setName(name);
        }
        ChannelMessage packetContents;
        packetContents = (ChannelMessage) objects[1];
        // The tributary type is one value for the whole unit, so it is taken only from tributary 1
        // and stored in the data unit; an unknown code is reported and the current data rate is
        // kept.
        if (number == 1) {
            try {
                SignalType dataRate = SignalType.fromCode(packetContents.value);
                context.setDataRate(dataRate);
            } catch (IllegalArgumentException e) {
                reportInvalidValue("Tributary " + number + " tributary type", "Unknown (" + packetContents.value + ")", context.getDataRate().toString());
            }
        }

        boolean commissioned;
        packetContents = (ChannelMessage) objects[2];
        try {
            commissioned = ByteUtil.toBoolean(packetContents.value);
        } catch (Exception e) {
            commissioned = false;
            reportInvalidValue("Tributary " + number + " commissioned state", "Unknown (" + packetContents.value + ")", Boolean.toString(commissioned));
        }
        tributaries[index].commissioned = commissioned;
        packetContents = (ChannelMessage) objects[3];
        try {
            MappingType mode = MappingType.fromCode(packetContents.value);
            // On an unknown code the mode keeps the value of the fresh TributaryConfig made in
            // reset.
            tributaries[index].mode = mode;
        } catch (IllegalArgumentException e) {
            reportInvalidValue("Bus Tributary " + number + " mapping", "Unknown (" + packetContents.value + ")", tributaries[index].mode.name);
            // leave unchanged
            return;
        }
    }

    /**
     * Stores the read tributaries in the data unit.
     */
    public final void finish() {
        // The data unit receives the tributaries before the base finish runs.
        context.setTributaries(tributaries);
        super.finish();
    }

    public final void sendUpdate(Transaction emitter) {
        this.count = 84;
        // Writing starts at tributary 1; each next call advances step and writes one more.
        this.step = 1;
        this.configs = context.getTributaries();
        writeTributary(emitter);
    }

    public final void next(Transaction emitter) {
        step++;
        // After tributary 84 the step becomes 85, which exceeds count, so complete is called and
        // nothing more is emitted.
        if (step > count) {
            complete();
            return;
        }
        writeTributary(emitter);
    }

    private void writeTributary(Transaction emitter) {
        TributaryConfig config = configs[step - 1];
        Message nameChannel;
        (nameChannel = new Message(writeTarget(), 544, step)).setValue(config.name);
        emitter.add(nameChannel);
        ChannelMessage packetContents;
        (packetContents = new ChannelMessage(writeTarget(), 545, step)).value = context.getDataRate().code;
        emitter.add(packetContents);
        (packetContents = new ChannelMessage(writeTarget(), 546, step)).value = ByteUtil.fromBoolean(config.commissioned);
        emitter.add(packetContents);
        (packetContents = new ChannelMessage(writeTarget(), 547, step)).value = config.mode.code;
        emitter.add(packetContents);
    }
}
