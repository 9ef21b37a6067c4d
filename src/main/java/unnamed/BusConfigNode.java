package unnamed;

/**
 * Interface for modifying the bus configuration provided by a bus.
 */
public final class BusConfigNode extends ActionCommand
{
    private CompatibilityFilterModel model = null;

    ////////////////////////////////////////////////////////
    // Create a node to interact with the bus config...
    ////////////////////////////////////////////////////////
    public BusConfigNode(String moduleTag, Bus bus, CommandKey command, CompatibilityFilterModel model)
    {
        super(moduleTag, bus, command);

        // The model is checked here, so sendUpdate and apply can use it without further
        // checks.
        if(model == null)
        {
            throw new NullPointerException();
        }

        // Save the model:
        this.model = model;
    }

    ////////////////////////////////////////////
    // Add the status field to a message:
    ////////////////////////////////////////////
    public final void reset(Transaction s)
    {
        // The status field is always sent with value 0.
        IntegerObject message = new IntegerObject(readTarget(), 12, 0);
        s.add(message);
    }

    //////////////////////////////////////////////////
    // Add the current configuration to a message: //
    //////////////////////////////////////////////////
    public final void sendUpdate(Transaction message)
    {
        // The value is filled from the model's current severity code.
        IntegerObject field = new IntegerObject(writeTarget(), 12, 0);
        
        // Fill in the current configuration code:
        field.value = model.getSeverity().code;

        // Add the field to the message:
        message.add(field);
    }
    
    ///////////////////////////
    // Apply a configuration: //
    ///////////////////////////
    public final void apply(Object[] data)
    {
        // Expect type-safe integer value:
        IntegerObject value = (IntegerObject) data[0];

        // Turn the integer setting into a rate type:
        TelecomRate type;

        // Any exception from fromCode counts as an unrecognised code. It falls back to E1, and the
        // raw value is reported.
        try
        {
            type = TelecomRate.fromCode(value.value);
        }
        catch(Exception e)
        {
            // Fall back to E1:
            type = TelecomRate.E1;
            
            // If we encountered a value we could not interpret, log a message
            reportInvalidValue("Bus configuration type", "Unknown (" + value.value + ")", type.toString());
        }
        
        // The model is updated before the refresh, so the view reads the new rate.
        model.setSeverity(type);
        
        // Update GUI:
        complete();
    }
}
