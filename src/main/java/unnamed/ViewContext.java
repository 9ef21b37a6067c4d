package unnamed;

/**
 * The context a model or view is built in; its name labels the item and its change events.
 */
public class ViewContext {
    private final String name;

    public ViewContext(String name) {
        Preconditions.requireNotNull(name);
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
