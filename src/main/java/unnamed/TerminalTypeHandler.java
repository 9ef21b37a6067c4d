package unnamed;

/**
 * Action command that reads the terminal
 * model, product type, and control panel protection status.
 */
public final class TerminalTypeHandler
    extends ActionCommand
{
    private final RadioDevice terminal;

    //---------------------------------------------------------------------
    // Fields
    //---------------------------------------------------------------------

    private boolean terminalEnabled;
    private String terminalType;

    //---------------------------------------------------------------------
    // Operations
    //---------------------------------------------------------------------

    /**
     * Creates and initializes
     */
    public TerminalTypeHandler(String name, Bus bus, CommandKey key, RadioDevice radioDevice) {
        super(name, bus, key);
        Preconditions.requireNotNull(radioDevice);
        this.terminal  = radioDevice;
    }

    /**
     * Adds commands to this transaction.
     */
    public final void emitDefaults(Transaction tx) {
        // Resets the status before queuing the get. The reply is consumed by handlePreQueryReply.
        setRequestMode(0);

        //add a get for the terminal model attribute
        tx.add(new Message(readTarget(),
                            340,
                            1));
    }

    /**
     * Processes a response message.
     */
    public final void handlePreQueryReply(Object[] message) {
        Message str = (Message)message[0];

        terminalType = str.value;
        // Matching ignores case, so "NCC" or "IDU 300" also leave terminalEnabled false. Any other
        // model sets it true.
        terminalEnabled = !terminalType.equalsIgnoreCase("ncc") && !str.value.equalsIgnoreCase("idu 300");
    }

    /**
     * Adds commands to this transaction.
     */
    public final void reset(Transaction tx) {
        setRequestMode(0);
        //add a get for the product type attribute
        tx.add(new IntegerObject(readTarget(),
                663, 0));
        //add a get for the control panel protection attribute
        tx.add(new IntegerObject(readTarget(),
                605, 0));
    }

    /**
     * This method is a notification to the client that
     * it should consume the responses to the objects added by
     * <code>reset()</code>.
     */
    public final void apply(Object[] resp) {
        // Indexes follow the order in which reset adds the gets: [0] product type, [1]
        // control panel protection.
        IntegerObject tmpIntObj = (IntegerObject) resp[0];

        // handlePreQueryReply must have run first: this reads terminalEnabled and terminalType.
        applyTerminalType(tmpIntObj);

        tmpIntObj = (IntegerObject)resp[1];

        applyTerminalMode(tmpIntObj);

        //------------------------------------------------------
        //notify the consumer that this is done.
        complete();
    } //apply

    private void applyTerminalType(IntegerObject obj) {
        //apply terminal model type
        TerminalType type = TerminalType.forSpec(terminalEnabled, obj.value);
        terminal.setProductType(type);
        terminal.setModel(terminalType);

        new StringBuffer().append("Terminal Type = ").append(type.label).toString();
    }

    private void applyTerminalMode(IntegerObject obj) {
        //apply control panel protection status
        ProtectionAvailability stat;
        // Any exception from fromCode, such as one for an unknown code, falls back to
        // NOT_AVAILABLE.
        try {
            stat = ProtectionAvailability.fromCode(obj.value);
        } catch (Exception ex) {
            stat = ProtectionAvailability.NOT_AVAILABLE;
        }
        // Active only for AVAILABLE. Every other status, including the fallback, leaves the
        // terminal inactive.
        terminal.setActive(stat == ProtectionAvailability.AVAILABLE);
    }
}
