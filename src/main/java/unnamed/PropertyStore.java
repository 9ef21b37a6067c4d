package unnamed;

// A report value that tells whether it holds anything under a key: its own entries, and the
// extra ones kept apart from them.
public interface PropertyStore {
    boolean hasEntries(String key);

    boolean hasExtra(String key);
}
