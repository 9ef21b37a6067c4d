package unnamed;

/**
 * One counter of a packed statistics block: its width in bytes, its name and help text, and the
 * port roles whose totals it is added to.
 */
public final class CounterDef {
    /** The counter's number in its block; 0 for a counter given by its roles. */
    public final int index;
    public final int width;
    public final String name;
    public final String description;
    /** Set for the main traffic counters. */
    public final boolean primary;
    /** Set for drop and error counters. */
    public final boolean error;
    public final PortRole[] roles;

    public CounterDef(int index, int width, String name, String description, boolean primary, boolean error) {
        this(index, width, name, description, primary, error, new PortRole[0]);
    }

    public CounterDef(int width, String name, String description, boolean primary, boolean error, PortRole[] roles) {
        this(0, width, name, description, primary, error, roles);
    }

    private CounterDef(int index, int width, String name, String description, boolean primary, boolean error,
            PortRole[] roles) {
        Preconditions.requireNotNull(name, description, roles);
        this.index = index;
        this.width = width;
        this.name = name;
        this.description = description;
        this.primary = primary;
        this.error = error;
        this.roles = roles;
    }

    public boolean hasRole(PortRole role) {
        for (int i = 0; i < roles.length; i++) {
            if (roles[i] == role) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        return name;
    }
}
