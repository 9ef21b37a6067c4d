package unnamed;

public interface Countable {
}
