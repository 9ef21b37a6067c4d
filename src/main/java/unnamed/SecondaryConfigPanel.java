package unnamed;

// The panel model of a unit's secondary diagnostic control.
public final class SecondaryConfigPanel extends BasePanel2 {
    public SecondaryConfigPanel(Bus bus, CommandKey key, PanelSettings settings, ViewContext context) {
        super(bus, key, context);
        Preconditions.requireNotNull(settings);
        register(settings);
        observe(settings);
        initComponents();
    }
}
