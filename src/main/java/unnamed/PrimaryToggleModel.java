/*
 * Backs a primary on/off control whose state combines the device's reported value with the panel
 * settings. setChecked stores the device value. onChange copies isPrimaryOn into sourceChecked,
 * and refreshState copies it into sourceEnabled. The TimedControl widget reports user edits back
 * through onControlChanged, and its state index is the value SetToggleCommand writes.
 */
package unnamed;

import java.awt.Component;

public final class PrimaryToggleModel extends AbstractTributary implements Sized, Named {
    private boolean checked = false;
    private PanelSettings panelSettings;
    private boolean sourceEnabled;
    private boolean sourceChecked;
    private final TimedControl widget;
    private ToggleOwner owner;

    public PrimaryToggleModel(PanelSettings panelSettings, ToggleOwner attacher, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(panelSettings);
        this.panelSettings = panelSettings;
        owner = attacher;
        addDependency(panelSettings);
        addDependency(owner);
        initialize();
        observe(panelSettings);
        widget = TimedControl.create(attacher, new WidgetOptions(WidgetOptions.PRIMARY));
        widget.addChangeListener(this);
        autoRefresh = false;
    }

    public final Component getComponent() {
        return widget.view;
    }

    public final int getWidgetIndex() {
        return widget.getCurrentState().index;
    }

    public final boolean isEffectivelyChecked() {
        // True only when the device value and both copies of the panel setting are all true.
        return checked && sourceChecked && sourceEnabled;
    }

    public final boolean isDisabled() {
        // Disabled only when both copies of the panel setting are false; one true copy is enough
        // to leave it enabled.
        return !sourceEnabled && !sourceChecked;
    }

    public final void setChecked(boolean b) {
        checked = b;
        notifyChanged(true);
    }

    public final void onChange(ChangeEvent2 r) {
        super.onChange(r);
        // Read after super.onChange, then a change is fired so that views see the new value.
        sourceChecked = panelSettings.isPrimaryOn();
        fireChanged();
    }

    public final void refreshState() {
        super.refreshState();
        sourceEnabled = panelSettings.isPrimaryOn();
    }

    public final boolean isAvailable() {
        return super.isAvailable() && sourceEnabled;
    }

    public final void onControlChanged(TimedControl control) {
        notifyChanged(true);
    }

    public final void onDeactivate() {
        widget.deactivate();
        super.onDeactivate();
    }

    public final void dispose() {
        // The widget is reverted and the owner released before the base class disposes.
        widget.revert();
        owner.release();
        super.dispose();
    }
}
