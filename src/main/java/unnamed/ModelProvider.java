package unnamed;

public interface ModelProvider {
}
