package unnamed;

// Routes whose fields can be edited row by row.
public interface RouteChangeable {
}
