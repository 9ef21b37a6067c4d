package unnamed;

import javax.swing.ComboBoxModel;

/**
 * The traffic settings of a unit that TributaryConfigPanel shows: its mode and tributary type
 * choices, the chosen tributary type, and whether the bus can carry it.
 */
public interface Alarm {
    ComboBoxModel getModeModel();

    ComboBoxModel getTributaryTypeModel();

    SignalType getTributaryType();

    boolean isCompatible();
}
