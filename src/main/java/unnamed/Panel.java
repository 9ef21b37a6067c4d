package unnamed;

/**
 * A unit's tributaries as one port block: how many it has (TributaryCountCommand reads them), of the
 * type it runs (Trend), in groups of as many as one backplane port of the mode in use carries (Log
 * and TributaryRegistry).
 */
public final class Panel extends StatefulTableModel implements Port {
    private final Trend type;
    private final Log mode;
    private final TributaryRegistry capabilities;
    private int count;

    public Panel(ViewContext context, Trend type, Log mode, TributaryRegistry capabilities) {
        super(context);
        Preconditions.requireNotNull(type, mode, capabilities);
        this.type = type;
        this.mode = mode;
        this.capabilities = capabilities;
        addDependency(type, true);
        addDependency(mode);
        addDependency(capabilities);
        observe(type);
        observe(mode);
        observe(capabilities);
    }

    public final Log getMode() {
        return mode;
    }

    public final TributaryRegistry getCapabilities() {
        return capabilities;
    }

    public final synchronized int getPortCount() {
        return count;
    }

    public final synchronized void setPortCount(int count) {
        this.count = count;
    }

    public final SignalType getSignalType() {
        return type.getType();
    }

    // All the tributaries when the capabilities do not list the type for the mode in use, or its slot count
    // yet: the reader's thread fills them while this runs, and the registry throws NullPointerException for
    // a backplane or a slot count it does not hold.
    public final int getPortsPerSlot() {
        BackplaneId id = mode.getBackplaneId();
        SignalType signal = getSignalType();
        try {
            if (id != null && capabilities.containsBackplane(id) && capabilities.containsTributary(signal)) {
                return capabilities.getSlotCount(new TributaryKey(signal, capabilities.getTributaryPort(signal, id), id));
            }
        } catch (NullPointerException e) {
        }
        return Math.max(1, getPortCount());
    }

    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        fireChanged();
    }
}
