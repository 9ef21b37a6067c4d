package unnamed;

// Holds the backplane the terminal currently uses.
public interface BackplaneSource {
    BackplaneId getBackplaneId();

    void setBackplaneId(BackplaneId id);
}
