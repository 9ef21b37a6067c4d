/*
 * Reads a table of up to seven port entries from a unit and exposes them as two groups, through a
 * Controller built in the constructor to which start, stop, the retry count and fast mode are
 * passed. addColumns requests ten values per row, addRow is called with each row's replies in that
 * same order and fills one ProgramState, and finishRows splits the entries into a first group of
 * four and a second group of two. The row with index 1 must arrive first in each pass, because it
 * allocates the arrays that later rows and finishRows use.
 */
package unnamed;

public final class TributaryGroupModel extends EntryListBase implements Pollable {

    private ProgramState[] firstGroup;
    private ProgramState[] secondGroup;
    private ProgramState[] entries;

    /**
     * Created in the constructor with this model and the inherited receiver, and used by every
     * other method.
     */
    private Controller engine = null;

    public TributaryGroupModel(String name, Bus plan, CommandKey binding, ViewContext factoryContext) {
        super(factoryContext);
        engine = new Controller(this, receiver, plan, binding);
    }

    public final void onSelect(int id) {
        engine.setRetryCount(retryCount);
    }

    public final void close() {
        // no-op
    }

    /**
     * setPollEnabled is used to enable polling (listening) of an entry device
     */
    public final void setPollEnabled(boolean enabled) {
        engine.fastMode = enabled;
    }

    public final void refresh() {
        engine.start();
    }

    public final void onEdit() {
        engine.stop();
    }

    /**
     * The request order fixes the positions addRow reads: five ChannelMessage values, then four
     * DoubleSample values, then one more ChannelMessage.
     */
    public final void addColumns(Transaction emitter) {
        ChannelMessage nameChannel;
        nameChannel = new ChannelMessage(engine.getAddress(), 0x1d3, 0);
        emitter.add(nameChannel);
        nameChannel = new ChannelMessage(engine.getAddress(), 0x1d4, 0);
        emitter.add(nameChannel);
        nameChannel = new ChannelMessage(engine.getAddress(), 0x1d5, 0);
        emitter.add(nameChannel);
        nameChannel = new ChannelMessage(engine.getAddress(), 0x1d6, 0);
        emitter.add(nameChannel);
        nameChannel = new ChannelMessage(engine.getAddress(), 0x1d7, 0);
        emitter.add(nameChannel);
        DoubleSample packetContents;
        packetContents = new DoubleSample(engine.getAddress(), 0x1d8, 0);
        emitter.add(packetContents);
        packetContents = new DoubleSample(engine.getAddress(), 0x1d9, 0);
        emitter.add(packetContents);
        packetContents = new DoubleSample(engine.getAddress(), 0x1da, 0);
        emitter.add(packetContents);
        packetContents = new DoubleSample(engine.getAddress(), 0x1db, 0);
        emitter.add(packetContents);
        nameChannel = new ChannelMessage(engine.getAddress(), 0x26d, 0);
        emitter.add(nameChannel);
    }

    // Note: all rows get initialized here (not just header)
    public final void addRow(Object[] objects) {
        CapabilityRef packet;
        Capability channel;
        int number;
        // The first reply also carries the row's capability, whose index selects the entry; index
        // 1 starts a new pass by allocating fresh groups and entries, so values from the previous
        // pass are discarded.
        if ((number = (channel = (packet = (CapabilityRef) objects[0]).capability).getIndex()) == 1) {
            firstGroup = new ProgramState[4];
            firstGroup[0] = new ProgramState();
            firstGroup[1] = new ProgramState();
            firstGroup[2] = new ProgramState();
            firstGroup[3] = new ProgramState();
            secondGroup = new ProgramState[2];
            secondGroup[0] = new ProgramState();
            secondGroup[1] = new ProgramState();
            // entries 1-4 fill the first group, entries 6-7 the second group
            entries = new ProgramState[7];
            entries[0] = new ProgramState();
            entries[1] = new ProgramState();
            entries[2] = new ProgramState();
            entries[3] = new ProgramState();
            entries[4] = new ProgramState();
            entries[5] = new ProgramState();
            entries[6] = new ProgramState();
        }
        // Index 5 is skipped entirely, leaving entries[4] at its fresh defaults; indexes below 1
        // or above 7 fall outside the entries array.
        if (number >= 5 && number <= 5) {
            // entry 5 is not read
            return;
        }
        // Entries are stored at index minus one, so row 1 fills entries[0] and row 7 fills
        // entries[6].
        entries[number - 1].level = number;
        // update active field
        ChannelMessage nameChannel;
        nameChannel = (ChannelMessage) objects[0];
        // Each field below is read in its own try block, so a value that fails to convert falls
        // back to a default without affecting the row's other fields.
        try {
            boolean active = ByteUtil.toBoolean(nameChannel.value);
            entries[number - 1].active = active;
        } catch (Exception e) {
            // set to default value
            entries[number - 1].active = false;
        }
        // update locked field
        nameChannel = (ChannelMessage) objects[1];
        try {
            boolean locked = ByteUtil.toBoolean(nameChannel.value);
            entries[number - 1].locked = locked;
        } catch (Exception e) {
            // set to default value
            entries[number - 1].locked = false;
        }
        // update theme field
        nameChannel = (ChannelMessage) objects[2];
        try {
            DuplexMode theme = DuplexMode.fromValue(nameChannel.value);
            entries[number - 1].setTheme(theme);
        } catch (Exception e) {
            entries[number - 1].setTheme(DuplexMode.AUTO);
        }
        // update layout field
        nameChannel = (ChannelMessage) objects[3];
        try {
            EthernetPortSpeed layout = EthernetPortSpeed.fromIndex(nameChannel.value);
            entries[number - 1].setLayout(layout);
        } catch (Exception e) {
            entries[number - 1].setLayout(EthernetPortSpeed.UNKNOWN);
        }
        // update MDI field
        nameChannel = (ChannelMessage) objects[4];
        try {
            PortMdiMode mdi = PortMdiMode.fromCode(nameChannel.value);
            entries[number - 1].setRenderer(mdi);
        } catch (Exception e) {
            entries[number - 1].setRenderer(PortMdiMode.UNKNOWN);
        }
        DoubleSample packetContents;
        // update timeslot field
        packetContents = (DoubleSample) objects[5];
        try {
            entries[number - 1].setStartTime(packetContents.value);
        } catch (Exception e) {
            entries[number - 1].setStartTime(0L);
        }
        // update timeslot 2 field
        packetContents = (DoubleSample) objects[6];
        try {
            entries[number - 1].setEndTime(packetContents.value);
        } catch (Exception e) {
            entries[number - 1].setEndTime(0L);
        }
        // update duration field
        packetContents = (DoubleSample) objects[7];
        try {
            entries[number - 1].duration = packetContents.value;
        } catch (Exception e) {
            entries[number - 1].duration = 0L;
        }
        // update offset field
        packetContents = (DoubleSample) objects[8];
        try {
            entries[number - 1].offset = packetContents.value;
        } catch (Exception e) {
            entries[number - 1].offset = 0L;
        }
        // update cable type field
        nameChannel = (ChannelMessage) objects[9];
        try {
            CableType cType = CableType.fromCode(nameChannel.value);
            entries[number - 1].setFormat(cType);
        } catch (Exception e) {
            entries[number - 1].setFormat(CableType.ELECTRICAL_2);
        }
    }

    public final void finishRows() {
        int i;
        // entries[0] to entries[3] become the first group and entries[5] and entries[6] the
        // second, so the skipped entries[4] is never shown; the groups hold the same ProgramState
        // objects as entries, not copies.
        for (i = 0; i < firstGroup.length; i++) {
            firstGroup[i] = entries[i];
        }
        for (i = 0; i < secondGroup.length; i++) {
            secondGroup[i] = entries[i + 5];
        }
        // Both groups are set and the data is marked as received before listeners are notified, so
        // a listener reading during fireChanged sees the new values.
        setPrimary(firstGroup);
        setSecondary(secondGroup);

        markReceived();

        fireChanged();
    }
}
