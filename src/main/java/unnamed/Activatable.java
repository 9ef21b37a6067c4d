package unnamed;

// A model that is started while it is shown and stopped when it is not.
public interface Activatable {
    void activate();

    void deactivate();
}
