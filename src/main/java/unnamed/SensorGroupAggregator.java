package unnamed;

/**
 * The Tx mute of a radio: as the terminal reports it, or as the user set it until it is written
 * (41, by FlagCommand).
 */
public final class SensorGroupAggregator extends StatefulTableModel implements FlagSetting, LegendView {
    private final PanelSettings settings;
    private final CellTable reported;
    private Boolean chosen;

    public SensorGroupAggregator(PanelSettings settings, CellTable reported, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(reported);
        this.settings = settings;
        this.reported = reported;
        addDependency(reported, true);
        observe(reported, true);
    }

    public synchronized boolean getTxMute() {
        return chosen != null ? chosen.booleanValue() : reported.getTxMute();
    }

    // The unit's controls can be set while it is in use.
    public boolean isConfigurable() {
        return settings == null || settings.isEnabled();
    }

    // Every radio can mute its Tx.
    public boolean isTxMuteSupported() {
        return true;
    }

    // The mute can be set while the unit is in use and its state is known.
    public boolean isTxMuteAvailable() {
        return reported.hasData() && (settings == null || settings.isEnabled());
    }

    public void setTxMute(boolean mute) {
        if (!isTxMuteAvailable()) {
            throw new IllegalStateException("Tx mute is not available");
        }
        synchronized (this) {
            chosen = Boolean.valueOf(mute);
        }
        notifyChanged(true);
    }

    public int getValue() {
        return ByteUtil.fromBoolean(getTxMute());
    }

    void handlerEnded(boolean clean) {
        if (clean) {
            synchronized (this) {
                chosen = null;
            }
        }
        super.handlerEnded(clean);
    }
}
