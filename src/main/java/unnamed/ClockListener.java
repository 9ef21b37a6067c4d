package unnamed;

// Hears that the clock was read from the terminal again.
public interface ClockListener {
    void onRefresh();
}
