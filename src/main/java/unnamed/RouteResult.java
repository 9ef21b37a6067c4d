package unnamed;

/**
 * What a Config2 routes a terminal part to: the factory that builds that part's models.
 */
public interface RouteResult {
}
