package unnamed;

/**
 * The RWPR settings of one port or channel: whether RWPR runs on it, its path cost and priority.
 */
public final class RwprPortState {
    public final String name;
    public boolean rwprEnabled;
    public int cost;
    public int priority;

    public RwprPortState(String name, boolean rwprEnabled) {
        this.name = name;
        this.rwprEnabled = rwprEnabled;
    }

    public void setRwprEnabled(boolean enabled) {
        rwprEnabled = enabled;
    }

    // Path costs run from 0 to 1000000, priorities from 0 to 255.
    public void setCost(int cost) {
        if (cost < 0 || cost > 1000000) {
            throw new IllegalArgumentException("RWPR cost " + cost);
        }
        this.cost = cost;
    }

    public void setPriority(int priority) {
        if (priority < 0 || priority > 255) {
            throw new IllegalArgumentException("RWPR priority " + priority);
        }
        this.priority = priority;
    }
}
