package unnamed;

/**
 * Marks a model that holds the terminal's name.
 */
public interface NameAware {
}
