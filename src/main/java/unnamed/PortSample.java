package unnamed;

/**
 * A value of a port at a time.
 */
public final class PortSample {
    private final long time;
    private final double value;

    public PortSample(long time, double value) {
        this.time = time;
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public double getValue() {
        return value;
    }
}
