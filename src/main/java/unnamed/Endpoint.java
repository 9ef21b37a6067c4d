package unnamed;

public interface Endpoint {
}
