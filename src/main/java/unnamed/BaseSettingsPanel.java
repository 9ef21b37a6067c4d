package unnamed;

/**
 * The model of a settings panel of a DAC Ethernet unit: a change of a source it listens to reaches
 * handleEvent, and reload rebuilds the panel's view once its sources are read.
 */
public abstract class BaseSettingsPanel extends AbstractView implements SourceListener {
    protected final Bus bus;

    public BaseSettingsPanel(Bus bus) {
        super(new ViewContext("Ethernet settings panel"));
        Preconditions.requireNotNull(bus);
        this.bus = bus;
    }

    public void listenTo(ChangeSource source) {
        observe((Observable) source);
    }

    public void onChange(ChangeEvent2 event) {
        super.onChange(event);
        handleEvent(new SettingsChange(event.getSource()));
    }

    public void handleEvent(SettingsChange event) {
    }

    public void refreshState() {
        reload();
    }

    public void reload() {
        fireChanged();
    }
}
