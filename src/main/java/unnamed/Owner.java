package unnamed;

/**
 * Decides whether the user may see and edit the restricted parts of the terminal.
 */
public interface Owner extends Displayable {
    boolean hasAccess();
}
