/*
 * Settings panel made of two children: it adds both as children, registers each as a settings
 * source, and forwards every settings change it receives through dispatch.
 */
package unnamed;

public final class DualSource extends BaseSettingsPanel implements Listener {
    private final Child first;
    private final Child second;

    public DualSource(Bus bus, Child first, Child second) {
        super(bus);

        this.first = first;
        this.second = second;

        addChild(first);
        addChild(second);

        // The casts throw ClassCastException unless both children also implement SettingsSource.
        register((SettingsSource) first);
        register((SettingsSource) second);
    }

    public final void stopChildren() {
        super.stopChildren();
    }

    public final void handleEvent(SettingsChange event) {
        dispatch(event);
    }
}
