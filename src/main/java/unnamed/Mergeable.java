package unnamed;

public interface Mergeable {
}
