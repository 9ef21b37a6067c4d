package unnamed;

public interface Refreshable {
}
