package unnamed;

import java.util.prefs.Preferences;

/**
 * The user's export settings, kept in the user's preferences.
 */
public final class Settings {
    private static final Preferences preferences = Preferences.userNodeForPackage(Settings.class);

    private Settings() {
    }

    public static boolean isCsvEnabled() {
        return preferences.getBoolean("csvEnabled", true);
    }

    public static String getSeparator() {
        return preferences.get("csvSeparator", ",");
    }
}
