package unnamed;

/**
 * The panel model of a unit's diagnostic controls: the unit's settings decide whether they are in
 * use, it has a help topic, and it keeps whether it holds changes not yet written.
 */
public abstract class BasePanel2 extends AbstractStatePanel {
    private final Bus bus;
    private final CommandKey key;
    private String sensorName;
    private String help;
    private boolean changes;

    public BasePanel2(Bus bus, CommandKey key, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(bus, key);
        this.bus = bus;
        this.key = key;
        sensorName = context.getName();
    }

    public final Bus getBus() {
        return bus;
    }

    public final CommandKey getKey() {
        return key;
    }

    public final void setSensorName(String name) {
        Preconditions.requireNotNull(name);
        sensorName = name;
    }

    public final String getSensorName() {
        return sensorName;
    }

    // The unit's settings: the panel starts and stops with them, and is in use while they are enabled.
    public final void register(PanelSettings settings) {
        registerSettings(settings);
        applySettings(settings);
    }

    // The panel starts with nothing to write.
    public void initComponents() {
        changes = false;
    }

    public final void setHelp(String topic) {
        help = topic;
    }

    public final String getHelp() {
        return help;
    }

    public void updateState() {
        changes = false;
        fireChanged();
    }

    public final void setChanged() {
        changes = true;
        fireChanged();
    }

    public boolean hasChanges() {
        return changes;
    }
}
