package unnamed;

/**
 * Passed through the component factories to the models they build.
 */
public interface Timing {
}
