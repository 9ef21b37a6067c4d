package unnamed;

// Marks a model that holds the Tx bands of an outdoor unit.
public interface BandModel {
}
