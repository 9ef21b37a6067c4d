/*
 * Tracks one selected mode read from an address entry. The constructor builds a SourceCore that
 * receives start, stop, selection and pause. emit writes one request entry for the core's address.
 * apply builds the mode from the reply, falling back to PortSettings2.ZERO when SelectedMode
 * rejects the address, then publishes and notifies.
 */
package unnamed;

public final class SourceTracker extends StateModel implements Tracked, PortSelection {
    private SourceCore tracker = null;
    private AccessControl source;

    public SourceTracker(Bus bus, Bus group, CommandKey info, AccessControl source) {
        super(bus);

        this.source = source;
        addSource(this.source);

        tracker = new SourceCore(this, this.bus, group, info);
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


    public final boolean isReady() {
        return source.isGranted();
    }

    public final void onStart() {
        tracker.start();
    }

    public final void onStop() {
        tracker.stop();
    }

    public final void emit(Encoder l) {
        l.write(new AddressEntry(tracker.address(), 607, 0));
    }

    public final void apply(Object[] elements) {
        AddressEntry option = (AddressEntry) elements[0];
        try {
            // An address that SelectedMode rejects with IllegalArgumentException leaves the mode
            // at ZERO, not at its previous value.
            mode = new SelectedMode(option.address);
        } catch (IllegalArgumentException ex) {
            mode = new SelectedMode(PortSettings2.ZERO);
        }
        publish();
        notifyChanged();
    }
}
