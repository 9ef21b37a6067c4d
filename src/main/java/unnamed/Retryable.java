package unnamed;

public interface Retryable {
}
