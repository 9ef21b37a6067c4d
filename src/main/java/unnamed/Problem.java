package unnamed;

/**
 * A problem found in what the terminal reported, as shown to the user.
 */
public interface Problem {
}
