/*
 * Holds one immutable name, passed to Preconditions.requireNotNull on construction.
 */
package unnamed;

public final class NamedValue {

    public final String name;

    public NamedValue(String name) {
        Preconditions.requireNotNull(name);
        this.name = name;
    }
}
