package unnamed;

/**
 * Reads loopback settings into LoopbackModel2 and writes one type and state request per Aux port.
 */
public final class LoopbackHandler extends ActionCommand {

    private final LoopbackModel2 loopbackModel;

    private int currentIndex;
    private int currentPort;
    private int portLimit;
    /**
     * Stays 0 until handlePreQueryReply accepts a positive count. Until then sendUpdate finishes without
     * writing.
     */
    private int auxPortCount = 0;

    /**
     * Creates a new instance of LoopbackHandler.
     * 
     * @param name Name of this object
     * @param hiRes Bus to use
     * @param keys Keys for addressing
     * @param loopbackModel Where to store data locally
     */
    public LoopbackHandler(final String name, final Bus hiRes, final CommandKey keys,
            final LoopbackModel2 loopbackModel) {
        super(name, hiRes, keys);
        Preconditions.requireNotNull(loopbackModel);

        this.loopbackModel = loopbackModel;
    }

    @Override
    public final void emitDefaults(final Transaction t) {
        t.add(new IntegerObject(readTarget(), 296, 0));
    }

    /**
     * Apply the number of Aux ports.
     *
     * @param s Objects, sent down over the bus, to be processed.
     */
    public final void handlePreQueryReply(final Object[] s) {
        final IntegerObject item = (IntegerObject) s[0];
        final int count = item.value;
        // A zero or negative count keeps the previous value, reports an error and ends the
        // command.
        if (count > 0) {
            auxPortCount = count;
        } else {
            reportFailure(new String[] {"Software failure:",
                    "The reported number of Aux ports is less than 1.",
                    "Cannot interpret the settings."});
            finish();
        }
    }

    /**
     * Reset the loopbacks.
     * 
     * @param t Transaction on which to write the defaults
     */
    public final void reset(final Transaction t) {
        // The model and index are cleared before the first request, so it asks for instance 0.
        setRequestMode(2);
        currentIndex = 0;
        loopbackModel.clear();
        writeLoopbackState(t);
    }

    /**
     * Write the loopback state requests for the current index.
     * 
     * @param t Transaction on which to write
     */
    public final void resend(final Transaction t) {
        writeLoopbackState(t);
    }

    private void writeLoopbackState(final Transaction t) {
        // Type and state requests both use the instance recorded by the last applied setting.
        t.add(new IntegerObject(readTarget(), 297, currentIndex));
        t.add(new IntegerObject(readTarget(), 298, currentIndex));
    }

    /**
     * Start the process of writing the port settings.
     * 
     * @param t The transaction to which this write occurs
     */
    public final void sendUpdate(final Transaction t) {
        portLimit = auxPortCount;
        currentPort = 1;
        writePort(t);
    }


    /**
     * Continue the process of writing the port settings.
     * 
     * @param t The transaction to which this write occurs
     */
    public final void next(final Transaction t) {
        currentPort++;
        writePort(t);
    }


    private void writePort(final Transaction t) {
        // The check comes before writing, so the call after the last port finishes instead of
        // writing.
        if (currentPort > portLimit) {  // Done.
            finish();
        } else {
            LoopbackType type = LoopbackType.LINE_FACING;
            DiagnosticControlState state = DiagnosticControlState.OFF;
            final int portIndex = currentPort - 1;
            // Line facing wins when both are ON. When neither is, LINE_FACING with OFF is sent.
            if (loopbackModel.getLineFacingState(portIndex)
                    == DiagnosticControlState.ON) {
                type = LoopbackType.LINE_FACING;
                state = DiagnosticControlState.ON;
            } else if (loopbackModel.getRadioFacingState(portIndex)
                    == DiagnosticControlState.ON) {
                type = LoopbackType.RADIO_FACING;
                state = DiagnosticControlState.ON;
            }
            final IntegerObject ltype = new IntegerObject(writeTarget(), 297, currentPort);
            ltype.value = type.value;
            final IntegerObject lstate = new IntegerObject(writeTarget(), 298, currentPort);
            lstate.value = state.value;

            // The order depends on the state. OFF writes the state before the type, and ON writes
            // the type before the state, so the type is never sent while a loopback request is on.
            if (state == DiagnosticControlState.OFF) {
                t.add(lstate);
                t.add(ltype);
            } else {
                t.add(ltype);
                t.add(lstate);
            }
        }
    }


    /**
     * Apply the information in the Loopback Settings command to the model.
     * 
     * @param s Encoded Capability fields
     */
    public final void apply(final Object[] s) {
        final CapabilityRef ref = (CapabilityRef) s[0];
        final Capability cap = ref.capability;

        // Instance IDs start at one
        final int fieldInstanceId = cap.getInstanceId();
        // Instance 1 maps to model index 0.
        final int index = fieldInstanceId - 1;

        LoopbackType type = LoopbackType.LINE_FACING;
        IntegerObject item = (IntegerObject) s[0];
        try {
            // An unknown code is reported and LINE_FACING is kept.
            type = LoopbackType.fromValue(item.value);
        } catch (final IllegalArgumentException e) {
            reportInvalidValue("Loopback type for AUX port line "
                    + fieldInstanceId, "Unknown ("
                    + item.value + ")", type.name);
        }


        DiagnosticControlState state = DiagnosticControlState.OFF;
        item = (IntegerObject) s[1];
        try {
            // An unknown value is reported and OFF is kept.
            state = DiagnosticControlState.fromDuration(item.value);
        } catch (final IllegalArgumentException e) {
            reportInvalidValue("Loopback state for AUX port line "
                    + fieldInstanceId, "Unknown ("
                    + item.value + ")", state.toString());
        }

        // Only the side matching the type gets the received state. The other side is always OFF.
        DiagnosticControlState lineState
                = type == LoopbackType.LINE_FACING
                ? state : DiagnosticControlState.OFF;
        DiagnosticControlState radioState
                = type == LoopbackType.RADIO_FACING
                ? state : DiagnosticControlState.OFF;

        // The port is prepared before either facing state is set.
        loopbackModel.preparePort(index);
        loopbackModel.setLineFacingState(index, lineState);
        loopbackModel.setRadioFacingState(index, radioState);

        // The model may not accept the requested state; report any difference.

        final DiagnosticControlState achievableLineState
                = loopbackModel.getLineFacingState(index);
        // Reading back shows what the model actually kept.
        final DiagnosticControlState achievableRadioState
                = loopbackModel.getRadioFacingState(index);

        if (!achievableLineState.equals(lineState)) {
            reportInvalidValue("Line facing loopback for Aux port line "
                    + fieldInstanceId, lineState.name,
                    achievableLineState.name);
        }

        if (!achievableRadioState.equals(radioState)) {
            reportInvalidValue("Radio facing loopback for Aux port line "
                    + fieldInstanceId, radioState.name,
                    achievableRadioState.name);
        }

        // Recorded so that resend walks on from this port's instance.
        this.currentIndex = fieldInstanceId;

        // Completion depends on an instance ID equal to the Aux port count. No further setting is
        // read after that port.
        if (fieldInstanceId == auxPortCount) {
            finish();
        }

    }
}
