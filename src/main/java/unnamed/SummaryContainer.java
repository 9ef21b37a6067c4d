package unnamed;

/**
 * The controls of a radio shown together: its diagnostic controls, its Tx mute and its XPIC
 * partner, titled with the unit.
 */
public final class SummaryContainer extends AbstractView {
    private final PanelWrapper controls;
    private final SensorGroupAggregator txMute;
    private final PeerModelBase peer;
    private final SessionContext unit;

    public SummaryContainer(ViewContext context, PanelWrapper controls, SensorGroupAggregator txMute, PeerModelBase peer,
            SessionContext unit) {
        super(context);
        Preconditions.requireNotNull(controls, txMute, peer);
        this.controls = controls;
        this.txMute = txMute;
        this.peer = peer;
        this.unit = unit;
        addDependency(controls, true);
        addDependency(txMute, true);
        addDependency(peer, true);
        observe(controls, true);
        observe(txMute, true);
        observe(peer, true);
    }

    public String getTitle() {
        return unit == null ? getContext().getName() : unit.getFrame();
    }

    public PanelWrapper getControls() {
        return controls;
    }

    public SensorGroupAggregator getTxMute() {
        return txMute;
    }

    public PeerModelBase getPeer() {
        return peer;
    }
}
