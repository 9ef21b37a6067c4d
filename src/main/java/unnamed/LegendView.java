package unnamed;

// The Tx mute of a radio as the views of its controls show it.
public interface LegendView extends Observable, Displayable {
    boolean getTxMute();

    boolean isConfigurable();

    boolean isTxMuteSupported();

    boolean isTxMuteAvailable();

    void setTxMute(boolean mute);
}
