package unnamed;

/**
 * A unit as a list of candidates shows it: its node, the name it is known by, and what it allows.
 */
public interface ComponentRef extends DataSource {
    String getDisplayName();

    ComponentProperties getProperties();
}
