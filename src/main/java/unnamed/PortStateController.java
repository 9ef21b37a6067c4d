/*
 * Exposes the auxiliary-port states of a CircuitManager to a view and writes changes back, turning
 * the view's zero-based port numbers into one-based ones when reading and setting state. It
 * observes both the manager and the controlling radio. Controller changes recompute which states
 * may be offered, and manager changes are refired as this item's own change. Port labels and
 * interface types come from the manager's connection data and from the owner found through the
 * pair selection model.
 */
package unnamed;

public final class PortStateController extends AbstractItem implements ViewComponent {
    private final CircuitManager portStates;
    private final RadioDevice controller;
    /**
     * Empty until the first change from the controller sets it to one of the two shared arrays
     * below.
     */
    private PortState[] allowedStates = new PortState[0];

    private static final PortState[] fullStates =
            {PortState.DISABLED, PortState.ENABLED};
    private static final PortState[] defaultStates =
            {PortState.DISABLED};

    /**
     * Registered as a dependency but not observed, so its changes do not trigger onChange here.
     */
    private PairSelectionModel nccSource;

    public PortStateController(CircuitManager portStates, RadioDevice controller,
                               PairSelectionModel nccSource, ViewContext context) {
        super(context);

        Preconditions.requireNotNull(portStates, controller);

        this.portStates = portStates;
        this.controller = controller;
        this.nccSource = nccSource;

        addDependency(this.portStates);
        addDependency(this.controller);
        addDependency(this.nccSource);

        observe(this.portStates);
        observe(this.controller);
    }

    public final PortState getPortState(String contextID, int port) {
        // For example, port 0 is checked as port 1 in the manager.
        if (portStates.isPortConnected(contextID, incrementIndex(port))) {
            return PortState.ENABLED;
        }
        return PortState.DISABLED;
    }

    public final void setPortState(String contextID, int port, PortState selection) {
        final boolean enabled = selection == PortState.ENABLED;

        // The change is written and announced between setBatchUpdate(true) and
        // setBatchUpdate(false); any selection other than ENABLED disables the port.
        setBatchUpdate(true);
        portStates.setAuxPort(contextID, incrementIndex(port), enabled);
        fireChanged();
        setBatchUpdate(false);
    }

    public final PortState[] getAllowedStates() {
        return allowedStates;
    }

    public final int[] getPortNumbers(String contextID) {
        return portStates.getPortIndices(contextID);
    }

    public final String getPortLabel(String contextID, int port) {
        // Throws for a port the manager reports as unconnected; for a connected port 2 whose owner
        // is named N, the label is N Port 2.
        if (!portStates.isPortConnected(contextID, port)) {
            throw new IllegalArgumentException("ContextID " + contextID
                    + " Port " + port
                    + " is not connected to NCC");
        }

        String nccID = nccSource.findEntry(contextID).getOwner().getName();

        return nccID + " Port " + port;
    }

    public final InterfaceType getPortType(String contextID, int port) {
        InterfaceType result;

        // Connection indexes 1 to 6 map to the matching NMS_VIA_AUX value; any other index throws.
        switch (portStates.getConnectionIndex(contextID, port)) {
            case 1:
                result = InterfaceType.NMS_VIA_AUX_1;
                break;
            case 2:
                result = InterfaceType.NMS_VIA_AUX_2;
                break;
            case 3:
                result = InterfaceType.NMS_VIA_AUX_3;
                break;
            case 4:
                result = InterfaceType.NMS_VIA_AUX_4;
                break;
            case 5:
                result = InterfaceType.NMS_VIA_AUX_5;
                break;
            case 6:
                result = InterfaceType.NMS_VIA_AUX_6;
                break;
            default:
                throw new IllegalArgumentException("Unknown NCC Port");
        }
        return result;
    }

    public final void onChange(ChangeEvent2 event) {
        final Object source = event.getSource();

        if (source == controller) {
            updateAllowedStates();
        } else if (source == portStates) {
            // Repackage event when we get it from the CircuitManager.
            fireChanged();
        }
        // Every event reaches the base class after the local handling.
        super.onChange(event);
    }

    private void updateAllowedStates() {
        // Products without management circuits may only be DISABLED; all others may be DISABLED or ENABLED.
        allowedStates = !controller.getProductType().supports(CircuitRole.MANAGEMENT)
                ? defaultStates
                : fullStates;
    }

    private static int incrementIndex(int i) {
        // Converts a zero-based port index to a one-based one.
        return ++i;
    }
}
