/*
 * Keeps role and counter arrays for four ports and two channels. apply fills them from decoded
 * replies, and reload pushes them into the inherited holder. Start, stop, selection and pause are
 * passed to a ModeCore built in the constructor. collect writes two request fields to that core's
 * address. isReady follows whether the access control is granted.
 */
package unnamed;

public final class ModeTracker extends PortStateHolder implements Refreshable {
    private PortRole[] portStates = new PortRole[]
            {PortRole.DISABLED, PortRole.DISABLED, PortRole.DISABLED, PortRole.DISABLED};
    private long[] portCounters = new long[]{0, 0, 0, 0};
    /**
     * Has four slots, but apply writes only slots 0 and 1.
     */
    private PortRole[] channelStates = new PortRole[]
            {PortRole.DISABLED, PortRole.DISABLED, PortRole.DISABLED, PortRole.DISABLED};
    /**
     * Has two slots, matching the channel indices 6 and 7 that apply accepts.
     */
    private long[] channelCounters = new long[]{0, 0};
    private ModeCore tracker = null;
    private AccessControl source;

    public ModeTracker(Bus bus, Bus group, CommandKey info, AccessControl source) {
        super(bus);

        this.source = source;
        addSource(this.source);

        // The core is given this object, the inherited bus, the group bus and the command key.
        tracker = new ModeCore(this, this.bus, group, info);
    }

    public final boolean isReady() {
        return source.isGranted();
    }

    /**
     * Ignores index and passes the inherited selection field to the core.
     */
    public final void onSelect(int index) {
        tracker.select(selection);
    }

    public final void onClose() {
    }

    public final void setPaused(boolean paused) {
        tracker.paused = paused;
    }

    public final void onStart() {
        tracker.start();
    }

    public final void onStop() {
        tracker.stop();
    }

    public final void collect(Encoder l) {
        l.write(new EncodedField(tracker.address(), 622, 0));
        l.write(new EncodedField(tracker.address(), 802, 0));
    }

    /**
     * values[0] is read both as a CapabilityRef, for its capability index, and as an EncodedField,
     * for its value. An index below 5 selects port slot index minus 1, so 3 fills slot 2. An index
     * of 6 or 7 selects channel slot 0 or 1. Any other index is ignored. An
     * IllegalArgumentException from either read, such as PortRole.of rejecting a value, leaves
     * only that slot unchanged.
     */
    public final void apply(Object[] values) {
        CapabilityRef firstParam;
        if ((firstParam = (CapabilityRef) values[0]).capability.getIndex() < 5) {
            int index = firstParam.capability.getIndex() - 1;
            try {
                EncodedField first = (EncodedField) values[0];
                portStates[index] = PortRole.of(first.value);
            } catch (IllegalArgumentException ex) {
            }
            try {
                EncodedField second = (EncodedField) values[1];
                portCounters[index] = second.value;
            } catch (IllegalArgumentException ex) {
            }
        } else if (firstParam.capability.getIndex() == 6 || firstParam.capability.getIndex() == 7) {
            int index = firstParam.capability.getIndex() - 6;
            try {
                EncodedField first = (EncodedField) values[0];
                channelStates[index] = PortRole.of(first.value);
            } catch (IllegalArgumentException ex) {
            }
            try {
                EncodedField second = (EncodedField) values[1];
                channelCounters[index] = second.value;
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    /**
     * Hands the arrays to the holder and then publishes and notifies. apply alone does not make
     * new values visible.
     */
    public final void reload() {
        setPortStates(portStates);
        setPortCounters(portCounters);
        setChannelStates(channelStates);
        setChannelCounters(channelCounters);

        publish();
        notifyChanged();
    }
}
