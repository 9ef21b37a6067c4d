package unnamed;

// A model that polls the terminal only while it is loaded.
public interface Unloadable {
    void load();

    void unload();
}
