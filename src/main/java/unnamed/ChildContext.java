package unnamed;

/**
 * The context of a model that is a named part of another model's, such as a sensor of a unit.
 */
public final class ChildContext extends ViewContext {
    public final ViewContext parent;

    public ChildContext(ViewContext parent, String name) {
        super(name);
        Preconditions.requireNotNull(parent);
        this.parent = parent;
    }
}
