/*
 * Backs a secondary on/off control tied to the panel's secondary setting. onChange copies
 * isSecondaryOn into checked, and refreshState copies it into sourceActive. User edits in the
 * TimedControl widget come back through onControlChanged as a change notification. This model is
 * always available, and QueryToggleCommand sends its widget index.
 */
package unnamed;

import java.awt.Component;

public final class SecondaryToggleModel extends AbstractTributary implements Visitor, ToggleView, Named {
    private final PanelSettings panelSettings;
    private boolean checked;
    private boolean sourceActive = false;
    /**
     * Created before initialize runs, so the widget already exists during initialization.
     */
    private final TimedControl widget;
    private final ToggleOwner owner;

    public SecondaryToggleModel(PanelSettings settings, ToggleOwner toggleOwner, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(settings, toggleOwner);
        panelSettings = settings;
        owner = toggleOwner;
        addDependency(panelSettings);
        addDependency(owner);
        observe(panelSettings);
        widget = TimedControl.create(owner, new WidgetOptions(WidgetOptions.SECONDARY));
        widget.addChangeListener(this);
        initialize();
        autoRefresh = false;
    }

    public final Component getComponent() {
        return widget.view;
    }

    public final void dispose() {
        // The widget is reverted and the owner released before the base class disposes.
        widget.revert();
        owner.release();
        super.dispose();
    }

    public final void onDeactivate() {
        widget.deactivate();
        super.onDeactivate();
    }

    public final void refreshState() {
        super.refreshState();
        sourceActive = panelSettings.isSecondaryOn();
    }

    /**
     * True only when the value read on change and the value read on refresh are both true.
     */
    public final boolean isCheckedAndActive() {
        return checked && sourceActive;
    }

    public final boolean isUnchecked() {
        return !checked;
    }

    public final int getWidgetIndex() {
        return widget.getCurrentState().index;
    }

    public final boolean isAvailable() {
        return true;
    }

    public final void onControlChanged(TimedControl control) {
        notifyChanged(true);
    }

    public final void onChange(ChangeEvent2 r) {
        // Set before firing and before super.onChange, so listeners already see the new value.
        checked = panelSettings.isSecondaryOn();
        fireChanged();
        super.onChange(r);
    }
}
