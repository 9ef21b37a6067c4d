/*
 * Reads a device's tributary capability entries into a TributaryRegistry. emitDefaults first asks
 * for the entry count as object 774; if the optimisation is disabled, the count is taken as 255
 * instead. handlePreQueryReply stores the count and finishes at once when it is not positive.
 * reset then requests nine objects at the index held in state, starting from 0. apply turns each
 * reply into registry entries: it clears the registry on entry 1 and completes on an empty entry
 * or once the index reaches the count.
 */
package unnamed;

public final class TributaryCapsHandler extends ActionCommand {
    
    /**
     * Collection of remote capabilities.
     */
    private TributaryRegistry tributaryLimit = null;

    /**
     * Kept for the message printed when the optimisation is disabled.
     */
    private final CommandKey capabilityFlags;
    /**
     * Index of the last entry applied, 0 before any. Each batch of nine requests is sent at this
     * index.
     */
    private int state;
    /**
     * Number of entries expected, taken from the pre-query reply, or 255 when the pre-query is
     * skipped.
     */
    private int tributaryCount;
    private final boolean optimizationDisabled;

    public TributaryCapsHandler(String modelHandle, Bus mediator, CommandKey capabilityFlags, TributaryRegistry tributaryRegistry, boolean optimizationDisabled) {
    	super(modelHandle, mediator, capabilityFlags);
        this.capabilityFlags = capabilityFlags;
        this.optimizationDisabled = optimizationDisabled;
        if( tributaryRegistry == null )
        	throw new NullPointerException();
        tributaryLimit = tributaryRegistry;
    }

    public final void emitDefaults(Transaction b) {
        if(optimizationDisabled)
        {
        	System.out.println(
        	    (new StringBuffer()).append("The optimization for reading tributary capabilities is disabled for ")
        	                  .append(capabilityFlags.getKey().getKey())
        	                  .append(".").toString()
        		);
            // No pre-query is added, so the read is bounded only by this count or by an empty
            // entry.
            tributaryCount = 255;
        	return;
        	
        }
        IntegerObject g = new IntegerObject( readTarget(), 774, 0 );
        b.add(g);
    }

    public final void handlePreQueryReply(Object args[]) {
    	tributaryCount =
        ((IntegerObject)args[0]).value;
        // With a positive count nothing happens here. Otherwise the registry is emptied, checked
        // for backplanes and the command ends.
        if(tributaryCount > 0)
        {
            return;
        } else
        {
            tributaryLimit.clearAll();
            checkTributaries();
            complete();
            return;
        }
    }

    public final void reset(Transaction b) {
        // One more than the entry count; for example, 3 entries give 4.
        readLimit = tributaryCount + 1;
        setRequestMode(2);
        state = 0;
        sendPortConfig(b);

    }

    public final void resend(Transaction b) {
        sendPortConfig(b);
    }

    private void sendPortConfig(Transaction b) {
        // apply decodes its arguments by position 0 to 8 in this same order: tributary type,
        // impedance, slot, two capacity bounds, backplane id, backplane port type, port number,
        // slots per port. A change here must be matched there.
        IntegerObject g = new IntegerObject( readTarget(), 107, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 108, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 111, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 109, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 110, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 758, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 759, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 760, state );
        b.add( g );
        g = new IntegerObject( readTarget(), 770, state );
        b.add( g );

    }


    public final void apply(Object args[])
    {
    	try{
    		handleConfigRequest(args);
    	}
    	catch(ChannelException e){
    		// Any ChannelException from decoding is reported with its description, and the command
    		// ends.
    		reportFailure(e.describe(context));
        	complete();
    	}
    }

    private void handleConfigRequest(Object args[])
    throws MissingDataException, InvalidValueException
    {
	    int mode          = ((CapabilityRef) args[0]).capability.getIndex();


		// A zero tributary type marks an empty entry. On entry 1 it means the device has no
		// capabilities and throws MissingDataException; on a later entry it ends the read
		// normally.
		if( isNoTributaries( ((CapabilityRef)args[0]), mode ) ) {
            complete();
            return;
        }

        SignalType tribPort           = (SignalType)SignalType.tributaryType.decode(
            (IntegerObject)args[0]
        );

        ImpedanceType slotRange = (ImpedanceType) ImpedanceType.DECODER.decode(
            (IntegerObject)args[1]
        );

        Slot2 slotBehavior  = (Slot2)       Slot2.DECODER.decode(
            (IntegerObject)args[2]
        );

        int minDom                    = ((IntegerObject) args[3]).value,
            maxDom                    = ((IntegerObject) args[4]).value;

        BackplaneId vec      = (BackplaneId)      BackplaneId.DECODER.decode(
            (IntegerObject)args[5]
        );

        SignalType   mgmtPort       = (SignalType) SignalType.backplaneType.decode(
           (IntegerObject) args[6]
        );

        int mgmtPortNum               = ((IntegerObject)args[7]).value;

        int maxSlotsPerBackplanePort  = ((IntegerObject)args[8]).value;

        // Entry 1 starts a fresh read, so earlier registry contents are dropped before it is
        // added.
        if( mode == 1 )
        {
            tributaryLimit.clearAll();
        }

        TributaryKey p = new TributaryKey(tribPort, mgmtPort, vec);

        tributaryLimit.addTributary(p);

        // Slot, port range and capacity are recorded only when they carry a value: not NONE, or a
        // nonzero bound. The backplane port and slot count are always recorded.
        if (slotBehavior != Slot2.NONE)
        	tributaryLimit.addSlot(p, slotBehavior);

        if(slotRange != ImpedanceType.NONE)
        	tributaryLimit.addPortRange(p, slotRange);
        if (minDom !=0 || maxDom !=0)
        	 tributaryLimit.putCapacity(p, minDom, maxDom);
        tributaryLimit.putBackplanePort(p, mgmtPort, mgmtPortNum);
        tributaryLimit.putSlotCount(p, maxSlotsPerBackplanePort);

        // Remembered so that resend and later batches use this entry's index.
        state = mode;

        if( isAtLimit( mode ) )//Is this the last capability?
        {
        	complete();
        }

    }

    /**
     * Reports a failure when no backplanes are registered, but does not complete the command
     * itself.
     */
    public final void checkTributaries()
    {
        if( !tributaryLimit.hasBackplanes() ) {
        	reportFailure("There are no valid tributary capabilities");
        }
    }

    private static boolean isNoTributaries(CapabilityRef ref, int seq)
    throws MissingDataException {
    	boolean noTributaries;

    	if ( noTributaries = ((IntegerObject)ref).value == 0 ) {
    		if( seq == 1 )
                    throw new MissingDataException(
                        "Missing capabilities",
                        new ErrorDetail("No tributary capabilities found.")
                    );
    	}

    	return noTributaries;
	}

	/**
	 * With a count of 3, entries 1 and 2 continue and entry 3 completes.
	 */
	private boolean isAtLimit(int previousCount)
    {
        return previousCount >= tributaryCount;
    }
}
