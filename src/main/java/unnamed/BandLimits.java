package unnamed;

// Marks a model that holds the frequency limits of each Tx band.
public interface BandLimits {
}
