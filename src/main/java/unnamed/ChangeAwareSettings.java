package unnamed;

// Settings that follow changes of the settings they depend on.
public interface ChangeAwareSettings {
}
