package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The circuit connections of a terminal, and whether each could last be resolved to its units.
 */
public final class ProtectionGroupList {
    private final List connections = new ArrayList();
    private final Map resolved = new HashMap();

    public synchronized void add(ProtectionGroup connection) {
        Preconditions.requireNotNull(connection);
        connections.add(connection);
    }

    public synchronized boolean remove(ProtectionGroup connection) {
        resolved.remove(connection);
        return connections.remove(connection);
    }

    public synchronized boolean contains(ProtectionGroup connection) {
        return connections.contains(connection);
    }

    public synchronized void clear() {
        connections.clear();
        resolved.clear();
    }

    // Iterates over a copy, so connections may be removed meanwhile.
    public synchronized Iterator iterator() {
        return new ArrayList(connections).iterator();
    }

    /**
     * Resolves every connection's ends again; true when a connection found or lost a unit.
     */
    public boolean revalidate() {
        boolean changed = false;
        for (Iterator it = iterator(); it.hasNext();) {
            ProtectionGroup connection = (ProtectionGroup) it.next();
            Boolean now = Boolean.valueOf(!connection.isUnknownComponent() && !connection.isMissingComponent());
            synchronized (this) {
                Object before = resolved.put(connection, now);
                changed = changed || (before != null && !before.equals(now));
            }
        }
        return changed;
    }

    // Forgets what was resolved, so the next revalidation starts afresh.
    public synchronized void resetState() {
        resolved.clear();
    }
}
