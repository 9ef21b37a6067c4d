package unnamed;

// The terminal's clock as last read.
public interface ClockSource {
    ZonedDate readTime();

    void addClockListener(ClockListener listener);
}
