package unnamed;

/**
 * Settings of a DAC Ethernet unit that follow other sources: a change of a registered source
 * reaches settingsChanged, and an enable source decides whether the settings can be used.
 */
public abstract class ManagedSettings extends StatefulTableModel {
    protected final Bus bus;

    public ManagedSettings(Bus bus) {
        super(new ViewContext("Ethernet settings"));
        Preconditions.requireNotNull(bus);
        this.bus = bus;
    }

    public void registerSource(Object source) {
        observe((Observable) source);
    }

    public void addEnableSource(Enableable source) {
        addDependency((Displayable) source);
        observe((Observable) source);
    }

    public void onChange(ChangeEvent2 event) {
        super.onChange(event);
        settingsChanged(new SettingsChange(event.getSource()));
    }

    public void settingsChanged(SettingsChange change) {
        fireChanged();
    }

    public void setChanged(boolean changed) {
        notifyChanged(changed);
    }
}
