package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.table.TableModel;

/**
 * The traffic settings of a unit that TributaryConfigPanel shows: its mode and tributary type
 * choices, the chosen tributary type, and whether the bus can carry it. DualModelTableModel shows
 * its table, whose last column is each row's status, while it is valid.
 */
public interface Alarm extends Observable {
    ComboBoxModel getModeModel();

    ComboBoxModel getTributaryTypeModel();

    SignalType getTributaryType();

    boolean isCompatible();

    boolean isValid();

    TableModel getTableModel();

    ComboBoxModel getComboBoxModel();
}
