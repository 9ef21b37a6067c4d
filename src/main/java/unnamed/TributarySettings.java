package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A DAC's traffic settings as TributaryConfigPanel shows them: the modes (backplanes) its
 * tributary capabilities list (TributaryRegistry), the mode it uses (Log), and the tributary types
 * of that mode with the bus type each needs. Choosing a mode the capabilities do not list is
 * refused. Its table lists the types of the mode with the bus type and status of each. update()
 * runs on the event thread.
 */
public final class TributarySettings extends AbstractItem implements Alarm {
    private final Log mode;
    private final TributaryRegistry capabilities;
    private final Choices modes = new Choices(true);
    private final Choices types = new Choices(false);
    private final DefaultTableModel table = new DefaultTableModel(new Object[] { "Tributary type", "Bus type", "Status" }, 0) {
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };

    public TributarySettings(Log mode, TributaryRegistry capabilities) {
        super(new ViewContext("Traffic settings"));
        Preconditions.requireNotNull(mode, capabilities);
        this.mode = mode;
        this.capabilities = capabilities;
    }

    public final void choose(BackplaneId id) {
        if (!capabilities.containsBackplane(id)) {
            throw new InvalidSettingException(id + " is not a mode of this unit's tributaries.");
        }
        mode.choose(id);
    }

    public final void update() {
        BackplaneId current = mode.getBackplaneId();
        BackplaneId[] ids = capabilities.getBackplanes();
        LabelledValue[] items = new LabelledValue[ids.length];
        for (int i = 0; i < ids.length; i++) {
            items[i] = new LabelledValue(ids[i], ids[i].toString(), ValidityCheckResult.getValid());
        }
        modes.fill(items, current);
        SignalType[] offered = current != null && capabilities.containsBackplane(current) ? capabilities.getTributaries() : new SignalType[0];
        items = new LabelledValue[offered.length];
        table.setRowCount(0);
        for (int i = 0; i < offered.length; i++) {
            SignalType bus = busTypeOf(offered[i]);
            items[i] = new LabelledValue(offered[i], offered[i].toString(), bus == SignalType.UNKNOWN ? ValidityCheckResult.INCOMPATIBLE : ValidityCheckResult.getValid());
            table.addRow(new Object[] { offered[i], bus, items[i].getKind() });
        }
        types.fill(items, getTributaryType());
    }

    public final ComboBoxModel getModeModel() {
        return modes;
    }

    public final ComboBoxModel getTributaryTypeModel() {
        return types;
    }

    // Valid once the capabilities list the mode in use.
    public final boolean isValid() {
        BackplaneId current = mode.getBackplaneId();
        return current != null && capabilities.containsBackplane(current);
    }

    public final TableModel getTableModel() {
        return table;
    }

    public final ComboBoxModel getComboBoxModel() {
        return types;
    }

    public final SignalType getTributaryType() {
        LabelledValue item = (LabelledValue) types.getSelectedItem();
        return item == null ? null : (SignalType) item.value;
    }

    // The bus type the chosen tributary type needs on the mode in use.
    public final SignalType getBusType() {
        SignalType type = getTributaryType();
        return type == null ? SignalType.UNKNOWN : busTypeOf(type);
    }

    public final boolean isCompatible() {
        return getBusType() != SignalType.UNKNOWN;
    }

    private SignalType busTypeOf(SignalType type) {
        BackplaneId current = mode.getBackplaneId();
        return current == null ? SignalType.UNKNOWN : capabilities.getTributaryPort(type, current);
    }

    // The user's choice of a mode goes to the settings; a refused one leaves the selection.
    private final class Choices extends DefaultComboBoxModel {
        private final boolean isMode;
        private boolean filling = false;

        Choices(boolean isMode) {
            this.isMode = isMode;
        }

        void fill(LabelledValue[] items, Object selected) {
            filling = true;
            try {
                removeAllElements();
                for (int i = 0; i < items.length; i++) {
                    addElement(items[i]);
                    if (items[i].value.equals(selected)) {
                        setSelectedItem(items[i]);
                    }
                }
            } finally {
                filling = false;
            }
        }

        public void setSelectedItem(Object item) {
            if (!filling && isMode && item != null) {
                choose((BackplaneId) ((LabelledValue) item).value);
            }
            super.setSelectedItem(item);
        }
    }
}
