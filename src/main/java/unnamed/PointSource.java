package unnamed;

// Marks a model that gives the points of a constellation.
public interface PointSource {
}
