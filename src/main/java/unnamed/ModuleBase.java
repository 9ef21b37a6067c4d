package unnamed;

/**
 * A named module of the program. A new module is scheduled to run; restart and reset commands
 * schedule it again.
 */
public class ModuleBase {
    private final String name;
    private boolean scheduled = true;

    public ModuleBase(String name) {
        Preconditions.requireNotNull(name);
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final synchronized void reschedule() {
        scheduled = true;
    }

    public final synchronized boolean isScheduled() {
        return scheduled;
    }

    public String toString() {
        return name;
    }
}
