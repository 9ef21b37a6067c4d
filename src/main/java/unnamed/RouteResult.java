package unnamed;

/**
 * What a Config2 routes a terminal part to: the factory that builds that part's models.
 */
public interface RouteResult {
    // Null when the factory builds no model of that type.
    Observable create(ComponentType type, ViewContext context);
}
