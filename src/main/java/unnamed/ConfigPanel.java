/*
 * A settings panel that registers and observes its PanelSettings, caches the settings' changed
 * flag on each updateState, and reports changes only when that cached flag and the base panel both
 * agree.
 */
package unnamed;

public final class ConfigPanel extends BasePanel2 {

    private PanelSettings settings;
    private boolean dirty ;

    public ConfigPanel(final Bus bus, final CommandKey mainBack, final PanelSettings settings, final ViewContext viewContext) {
        super(bus, mainBack, viewContext);
        dirty = false;
        Preconditions.requireNotNull(settings);
        this.settings = settings;
        register(this.settings);
        observe(this.settings);
        initComponents();
        setHelp(HelpTopics.lookup(WidgetOptions.DEFAULT, 346));
    }

    public final void updateState() {
        dirty = settings.isChanged();
        super.updateState();
    }

    public final boolean hasChanges() {
        // The dirty flag starts false and is stale until updateState runs.
        if (!super.hasChanges() || !dirty) {
            return false;
        } else {
            return true;
        }
    }
}
