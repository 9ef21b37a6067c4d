package unnamed;

// A model that goes back to its defaults when its values are read again.
public interface Reloadable {
    void onReload();
}
