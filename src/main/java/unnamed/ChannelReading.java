package unnamed;

// One reading of a channel as its table cell shows it: the label, the high and low values, and
// whether the reading is available.
public final class ChannelReading {
    public final String label;
    public final double high;
    public final double low;
    public final boolean available;

    public ChannelReading(String label, double high, double low, boolean available) {
        Preconditions.requireNotNull(label);
        this.label = label;
        this.high = high;
        this.low = low;
        this.available = available;
    }
}
