package unnamed;

// Gives the tributary types of the terminal's current backplane.
public interface TributarySource {
    SignalType[] getTributaries();
}
