package unnamed;

public interface PreferenceListener {
    void preferencesChanged();
}
