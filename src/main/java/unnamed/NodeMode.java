package unnamed;

// How a tree of units takes a click.
public enum NodeMode {
    DROPDOWN
}
