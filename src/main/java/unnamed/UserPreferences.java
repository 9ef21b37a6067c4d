package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * The user's preferences, kept in the node Settings reads; listeners hear each change made here.
 */
public final class UserPreferences {
    private static final Preferences preferences = Preferences.userNodeForPackage(Settings.class);
    private static final List listeners = new ArrayList();

    private UserPreferences() {
    }

    public static String get(String key) {
        return preferences.get(key, null);
    }

    public static void set(String key, String value) {
        preferences.put(key, value);
        List current;
        synchronized (listeners) {
            current = new ArrayList(listeners);
        }
        for (Iterator i = current.iterator(); i.hasNext();) {
            ((PreferenceListener) i.next()).preferencesChanged();
        }
    }

    public static void addListener(PreferenceListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }
}
