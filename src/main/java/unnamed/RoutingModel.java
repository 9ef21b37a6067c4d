package unnamed;

// A table of IP routes that rows can be added to and removed from.
public interface RoutingModel {
}
