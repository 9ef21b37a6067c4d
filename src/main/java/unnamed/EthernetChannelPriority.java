/*
 * Reads and writes the priority mode of two Ethernet channels as object 448, indexed by channel
 * number, through the inherited request calls. reset reads starting at index 0, and resend repeats
 * that read. sendUpdate fills both slots with the selector's current mode and writes channel 1;
 * each next call then writes the following channel until channel 2 is done. apply stores each
 * reply, puts the selected mode in place of values it cannot use, and after channel 2 pushes
 * channel 1's mode into the selector.
 */
package unnamed;

public final class EthernetChannelPriority extends ActionCommand {

    public EthernetChannelPriority(String modelHandle, Bus mediator, CommandKey b, SelectorModel selector) {
        super(modelHandle, mediator, b);
        channelModes = new PriorityMode[2];
        priorityPolicy = null;
        if(selector == null) {
            throw new NullPointerException();
        } else {
            priorityPolicy = selector;
            return;
        }
    }

    public final void reset(Transaction b) {
        setRequestMode(2);
        channelIndex = 0;
        sendChannelState(b);

    }

    public final void resend(Transaction b) {
        sendChannelState(b);
    }

    private void sendChannelState(Transaction b) {
        IntegerObject g = new IntegerObject(readTarget(), 448, channelIndex);
        b.add(g);
    }

    /**
     * Both channels are written with the mode currently selected. channelCount runs 1..2 and then
     * next completes.
     */
    public final void sendUpdate(Transaction b) {
        // The counter is one-based and is also the index sent, so channel 1 is written first and
        // next completes once the counter passes 2.
        channelTotal = 2;
        channelCount = 1;
        PriorityMode priorityMode = priorityPolicy.getSelected();
        for(int i = 0; i < 2; i++)
            channelModes[i] = priorityMode;

        sendChannelMode(b);
    }

    public final void next(Transaction b) {
        channelCount++;
        if(channelCount > channelTotal) {
            complete();
            return;
        } else {
            sendChannelMode(b);
            return;
        }
    }

    private void sendChannelMode(Transaction b) {
        IntegerObject g = new IntegerObject(writeTarget(), 448, channelCount);
        g.value = channelModes[channelCount - 1].code;
        b.add(g);
    }

    public final void apply(Object args[]) {
        CapabilityRef ref = (CapabilityRef)args[0];
        Capability loc = ref.capability;
        int dataLen = loc.getIndex();
        // Shadows the field of the same name; here it is the zero-based slot for the one-based
        // index in the reply.
        int channelIndex = dataLen - 1;
        // The same argument is read twice: as a capability reference for its index and as an
        // integer object for its value.
        IntegerObject mod = (IntegerObject)args[0];
        try
        {
            PriorityMode id = PriorityMode.fromCode(mod.value);
            // A mode that decodes but is not available in the selector, and any exception while
            // decoding, both go to recordError.
            if( !priorityPolicy.isAvailable(id) )
            {
                recordError(dataLen, mod, channelIndex);
            } else
            {
            	channelModes[channelIndex] = id;
            }
        }
        catch (Exception ex)
        {
        	recordError(dataLen, mod, channelIndex);
        	
        }
        // Only the reply at index 2 ends the command. Channel 1's stored mode is the one selected,
        // and if it is rejected it is reported against the selector's current choice.
        if(dataLen == 2) {
            try
            {
            	priorityPolicy.select(channelModes[0]);
            }
            catch (IllegalArgumentException d) {
            	reportInvalidValue("Ethernet Channels Priority Mode",
                  String.valueOf(channelModes[0].toString()), String.valueOf(priorityPolicy.getSelected())
                );
            }
            complete();
        }
    }

	/**
	 * Reports the bad value under a label such as "Ethernet Channel 2 Priority Mode", with the raw
	 * number and the current mode's name. It then stores the current mode in that slot.
	 */
	private void recordError(int dataLen, IntegerObject mod, int channelIndex) {
		PriorityMode currentMode = priorityPolicy.getSelected();
		reportInvalidValue((new StringBuffer()).append("Ethernet Channel ").append(dataLen).append(" Priority Mode").toString(), (
		                (new Integer(mod.value)).toString()), currentMode.name);
		channelModes[channelIndex] = currentMode;
	}

    private PriorityMode channelModes[];
    private SelectorModel priorityPolicy;
    private int channelIndex;
    private int channelCount;
    private int channelTotal;
}
