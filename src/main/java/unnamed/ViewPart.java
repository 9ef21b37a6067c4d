package unnamed;

// Marks a model that a part of a view shows.
public interface ViewPart {
}
