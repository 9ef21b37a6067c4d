package unnamed;

/**
 * The maximum Ethernet packet size that EthernetPacketSizeHandler reads.
 */
public interface SizeHandler {
    void setMaxSize(int maxSize);

    int getDefaultSize();

    void apply(int size, boolean dirty);
}
