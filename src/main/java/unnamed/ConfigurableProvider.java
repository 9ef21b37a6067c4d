package unnamed;

public interface ConfigurableProvider {
}
