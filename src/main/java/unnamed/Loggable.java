package unnamed;

public interface Loggable {
}
