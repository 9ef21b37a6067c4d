package unnamed;

/**
 * Queries and configures an SNTP client.
 */
public final class SntpConfigHandler extends ActionCommand {

    /* Internal state. */
    private ServerList serverList = null;
    private int entryIndex;

    /**
     * There are five slots, and sendUpdate fills all of them, so the list must hold at most five
     * addresses.
     */
    private Ipv4Address[] serverAddresses = new Ipv4Address[5];
    private int serverCount, currentIndex;

    /**
     * Creates a handler that keeps the SNTP settings in the given server list.
     *
     * @param name the name of the command.
     * @param bus the bus to send on.
     * @param id the command key.
     * @param serverList the list that holds the SNTP settings.
     */
    public SntpConfigHandler(String name, Bus bus, CommandKey id, ServerList serverList) {
        super(name, bus, id);

        // Check parameters.
        Preconditions.requireNotNull(serverList);
        this.serverList = serverList;
    }

    /* SNTP configuration */

    public final void emitDefaults(Transaction l) {
        setRequestMode(0);
        l.add(new IntegerObject(this.readTarget(), 771));
    }

    public final void handlePreQueryReply(Object[] args) {

        // Extract the enable status.
        IntegerObject enableObj = (IntegerObject) args[0];

        // Store the response.
        try {
            // Any failure to convert the value leaves SNTP recorded as disabled and is logged.
            serverList.setModified(ByteUtil.toBoolean(enableObj.value), false);
        } catch (Exception ex) {
            serverList.setModified(false, false);
            reportInvalidValue("SNTP enable:" + String.valueOf(enableObj.value), "Unkown", "false");
        }
    }

    /* SNTP client */

    /**
     * Begins reading the server addresses.
     */
    public final void reset(Transaction l) {
        setRequestMode(2);
        // The list is cleared before the first row is read, so the rows read replace the old
        // contents rather than adding to them.
        entryIndex = 0;

        // Start the index off at zero and read the table.
        serverList.clear();
        sendIndex(l);
    }

    /**
     * Sends the current offset pointer to the table.
     */
    private void sendIndex(Transaction l) {
        // entryIndex is the table row offset sent with id 763. resend increments it by one.
        l.add(new OctetStringValue(readTarget(), 763, entryIndex));
    }

    /**
     * Moves to the next row of the table.
     */
    public final void resend(Transaction l) {
        entryIndex++;
        sendIndex(l);
    }

    /**
     * Handles a response with a server address.
     */
    public final void apply(Object[] args) {

        // Extract the capability and its value from the response.
        CapabilityRef ref = (CapabilityRef) args[0];
        Capability cap = ref.capability;
        int id = cap.getId();

        OctetStringValue value = (OctetStringValue) args[0];

        try {
            Ipv4Address server = new Ipv4Address(value.octets);
            if (!server.equals(new Ipv4Address("0.0.0.0"))) {
                serverList.add(new Ipv4Address(value.octets), false);
            }
        } catch (Exception ex) {
            reportInvalidValue("Server IP Address ID:" + String.valueOf(id), "Unknown", "");
        }
    }

    /**
     * Finishes the row reading.
     */
    public final void finish() {
        complete();
    }

    /**
     * Sends the enable state and prepares the server addresses to send.
     */
    public final void sendUpdate(Transaction l) {

        // Add the enable state to the sequence.
        IntegerObject enableObj = new IntegerObject(writeTarget(), 771, 0);
        enableObj.value = ByteUtil.fromBoolean(serverList.isModified());
        l.add(enableObj);

        // No address is sent here. Each call to next sends one, starting with index 1.
        serverCount = 5;
        currentIndex = 0;

        // Load the servers from the model into the table of values.
        Ipv4Address[] listAddresses = serverList.toArray();
        for (int i = 0; i < listAddresses.length; i++) {
            // The address bytes are copied, so later list changes do not affect what is sent.
            serverAddresses[i] = new Ipv4Address(listAddresses[i].toBytes());
        }

        // Pad out the remaining entries with zero addresses.
        if (listAddresses.length != 5) {
            for (int i = listAddresses.length; i < 5; i++) {
                serverAddresses[i] = new Ipv4Address("0.0.0.0");
            }
        }
    }

    /**
     * Sends the next server entry from the complete set of server entries.
     */
    private void sendServerEntry(Transaction l) {

        // Send the designated entry to the SNTP server.
        OctetStringValue serverEntry = new OctetStringValue(writeTarget(), 763, currentIndex);
        // Indexes run from 1 to 5, so index 1 sends serverAddresses[0].
        serverEntry.octets = serverAddresses[currentIndex - 1].toBytes();
        l.add(serverEntry);
    }

    /**
     * Moves to the next ipv4 address in the sequence of commands for the server ip addresses.
     */
    public final void next(Transaction l) {
        currentIndex++;
        // The sixth call, after index 5 has been sent, completes the command.
        if (currentIndex > serverCount) {
            complete();
            return;
        }

        sendServerEntry(l);
    }
}
