package unnamed;

// A model that tells of changes to its table.
public interface TableEventSource {
}
