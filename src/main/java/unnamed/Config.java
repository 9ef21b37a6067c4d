package unnamed;

// Where an interface takes its address from.
public enum Config {
    DEFAULT
}
