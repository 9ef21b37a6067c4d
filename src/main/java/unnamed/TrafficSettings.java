package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.table.TableModel;

/**
 * A unit's traffic settings over its port block (the factories' CALIBRATION model): the modes its
 * capabilities list and the tributary types of the mode in use, as TributarySettings offers them; a
 * type is compatible when the mode's bus carries it and the bus filter lets it through. update()
 * runs on the event thread.
 */
public final class TrafficSettings extends AbstractItem implements Alarm {
    private final TributarySettings settings;
    private final CompatibilityFilterModel filter;

    public TrafficSettings(ViewContext context, Panel panel, Gauge alarms, CompatibilityFilterModel filter) {
        super(context);
        Preconditions.requireNotNull(panel, alarms, filter);
        settings = new TributarySettings(panel.getMode(), panel.getCapabilities());
        this.filter = filter;
        addDependency(panel, true);
        addDependency(alarms);
        addDependency(filter);
        observe(panel);
        observe(filter);
    }

    public final void update() {
        settings.update();
    }

    public final ComboBoxModel getModeModel() {
        return settings.getModeModel();
    }

    public final ComboBoxModel getTributaryTypeModel() {
        return settings.getTributaryTypeModel();
    }

    public final SignalType getTributaryType() {
        return settings.getTributaryType();
    }

    public final boolean isCompatible() {
        SignalType type = getTributaryType();
        return settings.isCompatible() && type.supportsType(filter.getSeverity());
    }

    public final boolean isValid() {
        return settings.isValid();
    }

    public final TableModel getTableModel() {
        return settings.getTableModel();
    }

    public final ComboBoxModel getComboBoxModel() {
        return settings.getComboBoxModel();
    }

    public final void onChange(ChangeEvent2 event) {
        super.onChange(event);
        fireChanged();
    }
}
