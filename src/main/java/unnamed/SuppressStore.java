package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The messages a dialog lets the user turn off, and which of them are off for this session.
 */
public final class SuppressStore {
    private final Map suppressed = new HashMap();

    // Lets the message with this key be turned off; it starts on.
    public final void suppress(String key) {
        suppressed.put(key, Boolean.FALSE);
    }

    public final boolean isSuppressed(String key) {
        return Boolean.TRUE.equals(suppressed.get(key));
    }

    public final void setSuppressed(String key, boolean off) {
        Preconditions.checkArgument(suppressed.containsKey(key), "Not a message that can be turned off: " + key);
        suppressed.put(key, Boolean.valueOf(off));
    }
}
