package unnamed;

public interface Enableable {
}
