package unnamed;

/**
 * The ODU Tx band that OduTxBandCommand reads.
 */
public interface TxBandDevice {
    Band getTxBand();

    void setTxBand(Band band);
}
