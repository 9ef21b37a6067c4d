package unnamed;

/**
 * The ODU band that FrequencyBandCommand reads and writes.
 */
public interface BandSettings {
    Band getBand();

    void setBand(Band band);
}
