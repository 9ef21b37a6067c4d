package unnamed;

/**
 * Spanning tree state of a DAC Ethernet unit that a poll keeps up to date. The poll runs while the
 * model is active, at the selected period.
 */
public abstract class StateModel extends AbstractStatePanel {
    protected final Bus bus;
    protected final Bus context;
    public int selection;
    public int pollPeriod = 1000;
    public SelectedMode mode = new SelectedMode(PortSettings2.ZERO);

    public StateModel(Bus bus) {
        super(new ViewContext("Ethernet state"));
        Preconditions.requireNotNull(bus);
        this.bus = bus;
        this.context = bus;
    }

    public void addSource(Object source) {
        addDependency((Displayable) source);
        observe((Observable) source);
    }

    public void watch(Object source) {
        addSource(source);
    }

    public void setSelection(int period) {
        selection = period;
        pollPeriod = period;
        onSelect(period);
    }

    public void onActivate() {
        setPaused(false);
        onToggle(true);
    }

    public void onDeactivate() {
        setPaused(true);
        onToggle(false);
    }

    public void refreshState() {
        onRefresh();
        update();
    }

    public void close() {
        onClose();
    }

    public SelectedMode getSelected() {
        return mode;
    }

    public void publish() {
        markReceived();
    }

    public void notifyChanged() {
        fireChanged();
    }

    public void notifyListeners() {
        fireChanged();
    }

    public void markUpdated() {
        markReceived();
    }

    public void reloadData() {
        reload();
    }

    public void finish() {
        onStop();
    }

    public void onSelect(int period) {
    }

    public void onClose() {
    }

    public void setPaused(boolean paused) {
    }

    public void onRefresh() {
    }

    public void onToggle(boolean active) {
    }

    public void update() {
    }

    public void reload() {
    }
}
