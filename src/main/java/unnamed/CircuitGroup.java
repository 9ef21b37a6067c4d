package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A named group of allocated circuits in the circuit tree: its members in order, each under the
 * circuit it hangs from (null at the top).
 */
public final class CircuitGroup {
    // The kind of node a group's leaf is to the tree's cell editor.
    private static final int NODE_KIND = 1;

    public final String name;
    private final List members = new ArrayList();
    private final Map parents = new HashMap();
    private boolean enabled = true;

    public CircuitGroup(String name) {
        Preconditions.requireNotNull(name);
        this.name = name;
    }

    public static int nodeKind() {
        return NODE_KIND;
    }

    public void add(Circuit member, Circuit parent) {
        members.add(member);
        parents.put(member, parent);
    }

    // The group's own member equal to the key, or null.
    public Circuit getRef(Circuit key) {
        int index = indexOf(key);
        return index < 0 ? null : (Circuit) members.get(index);
    }

    public int indexOf(Circuit key) {
        return members.indexOf(key);
    }

    public Circuit parentOf(Circuit key) {
        return (Circuit) parents.get(key);
    }

    public int depthOf(Circuit key) {
        int depth = 0;
        for (Circuit parent = parentOf(key); parent != null; parent = parentOf(parent)) {
            depth++;
        }
        return depth;
    }

    public boolean hasMembers() {
        return !members.isEmpty();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
