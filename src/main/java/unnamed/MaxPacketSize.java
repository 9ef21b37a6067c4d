package unnamed;

/**
 * The maximum packet size of a DAC Ethernet unit's ports, one size for all four, as
 * EthernetPacketSizeHandler reads and writes it; the unit takes sizes from 64 up to the maximum it
 * offers.
 */
public final class MaxPacketSize extends StatefulTableModel implements SizeHandler {
    private int size = 1500;
    private int maxSize = 1500;

    public MaxPacketSize(ViewContext context) {
        super(context);
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    // The size each port is written with.
    public int getDefaultSize() {
        return size;
    }

    public void apply(int size, boolean dirty) {
        this.size = size;
        notifyChanged(dirty);
    }

    public void setSize(int size) {
        if (size < 64 || size > maxSize) {
            throw new IllegalArgumentException("Packet size " + size + " is outside 64 to " + maxSize);
        }
        if (this.size != size) {
            apply(size, true);
        }
    }
}
