package unnamed;

/**
 * Watches a pair of endpoints connected by a ring of ports.
 * The maximum ring port count is the lesser of the port counts of the ends when both ends are usable,
 * the port count of the usable end when only one end is usable, and 1 otherwise.
 * When both ends are usable and the configured connection count is out of range, it is set to the maximum.
 */
public final class RingConnectionManager extends AbstractItem implements Callback2 {

    private final CommandKey key;
    private final ConnectionCounter connections;
    private final Node endpointA, endpointB;
    public int maxPorts = 1;

    public RingConnectionManager(final ConnectionCounter connections, final Node endpointA, final Node endpointB,
                                 final CommandKey key, final ViewContext ctx) {
        super(ctx);
        Preconditions.requireNotNull(key, connections, endpointA, endpointB);
        this.key = key;
        this.connections = connections;
        this.endpointA = endpointA;
        this.endpointB = endpointB;
        addDependency(this.connections);
        addDependency(this.endpointA);
        addDependency(this.endpointB);
        observe(this.connections);
        observe(this.endpointA);
        observe(this.endpointB);
    }

    public final int getMaxPorts() {
        return maxPorts;
    }

    /**
     * Accepts only 1 through maxPorts; a rejected value leaves the counter untouched.
     */
    public final void setPortCount(final int n) {
        if (!isValidPortCount(n))
            throw new IllegalArgumentException("Invalid connection port count " + n + ".  Must be in range 0 - " + maxPorts);
        connections.setCount(n);
    }

    public final int getPortCount() {
        return connections.getCount();
    }

    // Observer interface implementation.
    public final void onChange(final ChangeEvent2 e) {
        // Batching stays on for the whole handler, so every notification raised below happens
        // while batching is on. It is turned off only at the end.
        setBatchUpdate(true);
        if (e.getSource() == connections)
            fireChanged();
        // This must run before enforceRing, which checks the count against maxPorts and clamps it
        // to maxPorts.
        updateMaxPorts();
        enforceRing();
        super.onChange(e);
        // Re-enable change reporting:
        setBatchUpdate(false);
    }

    private void updateMaxPorts() {
        final int r = computeMaxPorts();
        if (maxPorts != r) {
            maxPorts = r;
            fireChanged();
        }
    }

    /**
     * Driver counts are floored at 1, so the result is never below 1. Example: A usable with 4
     * ports and B usable with 2 gives 2. A usable with 0 ports gives 1.
     */
    private int computeMaxPorts() {
        final int maxA = Math.max(1, endpointA.getComponent(PortKind.DRIVER).getChildCount());
        final int maxB = Math.max(1, endpointB.getComponent(PortKind.DRIVER).getChildCount());
        final boolean endpointAUsable = endpointA.getStatus().usable;
        final boolean endpointBUsable = endpointB.getStatus().usable;
        
        if (endpointAUsable && endpointBUsable)
            return Math.min(maxA, maxB);
        
        if (endpointAUsable)
            return maxA;
        
        if (endpointBUsable)
            return maxB;
        
        return 1;
    }

    /**
     * This acts only when both ends are usable. The warning is set before the count is replaced.
     * Any exception from either step quietly ends the method.
     */
    private void enforceRing() {
        final boolean aUsable = endpointA.getStatus().usable;
        final boolean bUsable = endpointB.getStatus().usable;
        // Are both ends able to support this ring?
        if (aUsable && bUsable) {
            // Yes.  Is the already-configured connection count still valid?
            if (!isValidPortCount(connections.getCount())) {
                // No.  Force it to be valid:
                try {
                    warn(buildRingError());
                    connections.setCount(maxPorts);
                } catch (Exception ex) {
                    return;
                }
            }
        }
    }

    private String[] buildRingError() {
        return Messages.withContext(key.getKey().getKey(), new String[] { "Ring connection count invalid (" + connections.getCount() + "), set to maximum value of " + maxPorts + "." });
        }

    /**
     * The count is valid when 1 <= count <= maxPorts. With maxPorts 2, both 0 and 3 are invalid.
     */
    private boolean isValidPortCount(final int count) {
        return count < 1 || count > maxPorts ? false : true;
    }

}
