package unnamed;

// Names of the user's preferences; Settings reads the same names.
public final class PreferenceKeys {
    public static final String CSV_SEPARATOR = "csvSeparator";

    private PreferenceKeys() {
    }
}
