package unnamed;

/**
 * The class a TreeTable gives its tree column.
 */
public final class TreeColumn {
    private TreeColumn() {
    }
}
