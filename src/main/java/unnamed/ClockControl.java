package unnamed;

// Marks a model through which the clock source of a terminal is selected.
public interface ClockControl {
}
