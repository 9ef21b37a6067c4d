package unnamed;

/**
 * Marks a screen model whose view can be refreshed and exported.
 */
public interface Refreshable2 {
}
