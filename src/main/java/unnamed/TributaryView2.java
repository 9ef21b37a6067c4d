/*
 * Presents a Port as a tributary element: the name, signal type and per-port labels come from the
 * port once the item is ready, with fixed fallbacks before that. The constructor registers the
 * port as a dependency and observes it. Each onChange passes through to the superclass and then
 * fires a change, so listeners refresh.
 */
package unnamed;

/**
 * Tributary item backed by a port; observes the port.
 */
public final class TributaryView2 extends AbstractItem implements ElementProvider {
    private final Port port;

    /**
     * The port must be non-null and must also be Observable, or the cast below throws
     * ClassCastException.
     */
    public TributaryView2(final ViewContext context, final Port port) {
        super(context);
        Preconditions.requireNotNull(port);

        this.port = port;
        this.addDependency(this.port);
        this.observe((Observable) this.port);
    }

    public final String getName() {
        if (this.isReady()) {
            // Once ready, the name is the port count from indexOf, then "x", then the signal type.
            return this.indexOf(CellRole.TRIBUTARY) + "x" + this.getType() + " Tributary";
        } else {
            return "Unknown Tributary";
        }
    }

    public final SignalType getType() {
        return this.isReady() ? this.port.getSignalType() : SignalType.E1;
    }

    // ElementProvider

    private static boolean isTributary(final CellRole kind) {
        Preconditions.requireNotNull(kind);
        return kind == CellRole.TRIBUTARY;
    }

    public final int indexOf(final CellRole kind) {
        Preconditions.requireNotNull(kind);

        // Only TRIBUTARY counts ports, and only once the item is ready; any other role, or a
        // not-ready item, gives 0.
        if (this.isReady() && kind == CellRole.TRIBUTARY) {
            return this.port.getPortCount();
        } else {
            return 0;
        }
    }

    public final String formatValue(final CellRole kind, final int index) {
        Preconditions.requireNotNull(kind);
        this.checkKind(kind);

        // Indexes are 1-based, from 1 to indexOf(kind). A non-tributary kind throws
        // IllegalArgumentException in checkKind before this range test.
        if (!this.isReady() || index <= 0 || index > this.indexOf(kind)) {
            return "Unknown Port " + index;
        } else {
            final int[] layout = this.computePortLayout(kind, index);
            if (layout[0] > 1) {
                return "Trib " + layout[1] + " Port " + layout[2];
            } else {
                return "Port " + index;
            }
        }
    }

    /**
     * Ports are split into groups of totalPorts / getPortsPerSlot. For example, 16 ports with
     * getPortsPerSlot 2 give groups of 8, so index 11 is group (10 / 8) + 1 = 2 with offset 11 - 8
     * = 3, which formatValue renders as "Trib 2 Port 3".
     */
    private int[] computePortLayout(final CellRole kind, final int index) {
        final int totalPorts = this.indexOf(kind);
        final int portsPerGroup = totalPorts / this.port.getPortsPerSlot();
        final int group = (index - 1) / portsPerGroup + 1;
        final int offset = (index - (group - 1) * portsPerGroup);

        return new int[]{portsPerGroup, group, offset};
    }

    public final ProtectionType[] getOptions() {
        return new ProtectionType[]{
            ProtectionType.TRIBUTARY_PROTECTION_8,
            ProtectionType.TRIBUTARY_ALWAYS_ON_9
        };
    }

    public final void onChange(final ChangeEvent2 event) {
        super.onChange(event);
        this.fireChanged();
    }

    private void checkKind(final CellRole kind) {
        if (!TributaryView2.isTributary(kind)) {
            throw new IllegalArgumentException();
        }
    }
}
