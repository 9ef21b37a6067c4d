package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the state of a view for the module it shows, so that the view finds it again when it is
 * opened anew.
 */
public final class StateStore {
    public static final String KEY = "stats";

    private static final Map states = new HashMap();

    private StateStore() {
    }

    public static synchronized boolean contains(String key, ConstantPool module) {
        return states.containsKey(key + module.value());
    }

    public static synchronized Object get(String key, ConstantPool module) {
        return states.get(key + module.value());
    }

    public static synchronized void put(String key, ConstantPool module, Object state) {
        states.put(key + module.value(), state);
    }

    public static synchronized void remove(String key, ConstantPool module) {
        states.remove(key + module.value());
    }
}
