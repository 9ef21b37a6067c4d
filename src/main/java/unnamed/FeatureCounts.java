package unnamed;

// Marks the model that holds the port counts of each capacity and modulation.
public interface FeatureCounts {
}
