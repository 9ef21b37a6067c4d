package unnamed;

/**
 * An option of a screen component.
 */
public interface ComponentOption {
}
