package unnamed;

// Selects the Tx band of a radio.
public interface ChannelSelector extends Displayable {
    Band getBand();

    boolean isBandValid();

    // False when the band was not accepted.
    boolean selectBand(Band band);
}
