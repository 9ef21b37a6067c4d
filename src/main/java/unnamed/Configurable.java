package unnamed;

public interface Configurable {
}
