package unnamed;

// Marks a model that is read again on refresh.
public interface Refreshable3 {
}
