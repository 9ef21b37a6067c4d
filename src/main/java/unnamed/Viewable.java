package unnamed;

// Marks a model that a view shows.
public interface Viewable {
}
