package unnamed;

/**
 * Marks a model that follows its server connection through CacheListener events.
 */
public interface ConnectionListener {
}
