package unnamed;

// A model set up from the components of the terminal.
public interface Configurable2 {
}
