package unnamed;

// Marks an item that draws the points of a constellation.
public interface PointDisplay {
}
