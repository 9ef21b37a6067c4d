package unnamed;

/**
 * Marks a model that holds the terminal's site name.
 */
public interface SiteAware {
}
