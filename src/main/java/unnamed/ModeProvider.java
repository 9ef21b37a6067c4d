package unnamed;

// Marks a model that holds a mode setting.
public interface ModeProvider {
}
