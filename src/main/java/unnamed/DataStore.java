package unnamed;

/**
 * The configuration the terminal keeps. Saving it makes the terminal run on what was written.
 */
public final class DataStore extends AbstractItem {
    private final Bus bus;
    private final CommandKey key;

    public DataStore(ViewContext context, Bus bus, CommandKey key) {
        super(context);
        Preconditions.requireNotNull(bus, key);
        this.bus = bus;
        this.key = key;
    }

    // The observer hears how the save ends.
    public void save(Observer observer) {
        ConfigSwitchState save = new ConfigSwitchState(getContext().getName(), bus, key);
        save.setObserver(observer);
        save.onEvent(-3);
    }
}
