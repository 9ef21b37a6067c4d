package unnamed;

// Marks a model that holds the frequencies a radio is tuned to.
public interface Tunable {
}
