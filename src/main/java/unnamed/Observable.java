package unnamed;

// A model that tells registered callbacks of its changes.
public interface Observable {
    void addCallback(Callback2 callback);

    void removeCallback(Callback2 callback);
}
