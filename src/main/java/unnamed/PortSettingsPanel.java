/*
 * Backs a port table of four port rows and two channel rows, plus a spinner for a single integer
 * setting. reload rebuilds the table columns, their cell editors and the column-name map.
 * PortTableCells reads and writes cells through the static accessors at the bottom. Change events
 * from the listened sources refresh the table or the spinner. When access is granted, they also
 * turn off RWPR on ports or channels that become disabled or conflict in the current mode. The
 * spinner follows modeSettings in both directions, and its listener is detached during
 * programmatic updates.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;

public class PortSettingsPanel extends BaseSettingsPanel implements SourceListener, ChangeListener {

    private PortSettings portSettings = null;
    private PortSettings channelSettings = null;
    private IntegerSetting modeSettings = null;
    private ChannelModel portConfig = null;
    private PortStates portStates = null;
    private ModeSource2 modeSource = null;
    private VlanSettings channelCapacities = null;
    private PortSelection portSelection = null;

    /**
     * Placeholder table used until reload replaces it with a populated one.
     */
    private RowTable tableModel = TableFactory.create(new PortTableCells(this));
    /**
     * Maps a column index (Integer) to its column name. PortTableCells looks names up here and
     * compares them with the same string literals, so the names used in both places must match
     * exactly.
     */
    private final Map columnNames = new HashMap();


    /**
     * The spinner's bounds and step come from BridgePriority, and its value mirrors modeSettings.
     */
    private BigDecimalSpinnerModel spinnerModel = new BigDecimalSpinnerModel();

    private AccessControl accessControl;

    /**
     * The double constructor gives exact values here. 1E06 becomes 1000000, the largest RWPR cost
     * the editor accepts. Priority tops out at 255, and both step by 1.
     */
    private static final BigDecimal maxCost = new BigDecimal(1E06);
    private static final BigDecimal maxPriority = new BigDecimal(255.0);
    private static final BigDecimal unitStep = new BigDecimal(1.0);

    private SelectedMode selectedMode;

    private final EnabledLabels enabledLabels;


    public PortSettingsPanel(
            Bus bus,
            PortSettings portSettings,
            PortSettings channelSettings,
            IntegerSetting modeSettings,
            AccessControl accessControl,
            ChannelModel portConfig,
            PortStates portStates,
            ModeSource2 modeSource,
            VlanSettings channelCapacities,
            PortSelection portSelection) {

        super(bus);
        // Every collaborator except accessControl must be non-null.
        Preconditions.requireNotNull(new Object[]{portSettings, channelSettings, modeSettings, portConfig, portStates, modeSource, channelCapacities, portSelection});

        this.portSettings = portSettings;
        this.channelSettings = channelSettings;
        this.modeSettings = modeSettings;
        this.accessControl = accessControl;
        this.portConfig = portConfig;
        this.portStates = portStates;
        this.modeSource = modeSource;
        this.channelCapacities = channelCapacities;
        this.portSelection = portSelection;

        // accessControl is registered as a dependency but is not among the sources passed to
        // listenTo below.
        addDependency(this.portSettings);
        addDependency(this.channelSettings);
        addDependency(this.modeSettings);
        addDependency(this.accessControl);
        addDependency(this.portConfig);
        addDependency(this.portStates);
        addDependency(this.modeSource);
        addDependency(this.channelCapacities);
        addDependency(this.portSelection);

        listenTo(this.portSettings);
        listenTo(this.channelSettings);
        listenTo((ChangeSource) this.modeSettings);
        listenTo((ChangeSource) this.portConfig);
        listenTo((ChangeSource) this.portStates);
        listenTo(this.modeSource);
        listenTo((ChangeSource) this.channelCapacities);
        listenTo((ChangeSource) this.portSelection);

        // The spinner is bounded by BridgePriority's range before syncSpinner ever sets a value.
        spinnerModel.setMaximum(BridgePriority.maximum());
        spinnerModel.setMinimum((Comparable) BridgePriority.minimum());
        spinnerModel.setStepSize(BridgePriority.increment());

        enabledLabels = new EnabledLabels(new RwprEnableTexts(this));
    }


    /**
     * Builds the status text for a cell. In the RWPR column it reports the current state.
     * Elsewhere it explains why a cell is locked: for an enabled port or a channel with capacity,
     * only the mode of operation can block it. Otherwise the text names the disabled port or the
     * zero capacity.
     */
    private String describeEditability(int row, boolean rwprEnabled, boolean isRwprColumn) {
        if(isRwprColumn) {
            if(rwprEnabled)
                return "Enabled - RWPR is enabled. (Click or press space to change)";
            else
                return "Disabled - RWPR is disabled. (Click or press space to change)";
        }

        if(row < 4) {
            if(portConfig.isEnabled(row))
                return "Not editable because configuration of the 'Mode of Operation'.";
            else
                return "Not editable because Port " + (row + 1) + " is disabled.";

        } else {
            // Channel rows are 4 and 5, so row - 4 picks flag 0 or 1, and row 4 reports as Channel
            // 1 (4 - 3).
            if(channelCapacityFlags()[row - 4])
                return "Not editable because configuration of the 'Mode of Operation'.";
            else
                return "Not editable because Channel " + (row - 3) + " capacity is 0.";
        }

    }

    public final boolean isAccessEnabled() {
        return accessControl.isGranted();
    }


    public final void reload() {
        // The table is rebuilt before the spinner is synced and row 0 is selected, so the
        // selection applies to the new model.
        rebuildTableModel();
        syncSpinner();
        tableModel.selectRow(0);

        super.reload();
    }

    private void rebuildTableModel() {
        RowTable model = TableFactory.create(new PortTableCells(this));

        populateRows(model);
        fillTableRows(model);

        tableModel = model;
    }


    // four port rows followed by two channel rows
    private static void fillTableRows(RowTable model) {
        // Cells hold nothing here; their values are served by the PortTableCells provider given to
        // TableFactory, and refresh makes the model pick up the rows.
        int columnCount = model.getTableModel().getColumnCount();
        int rowCount = 6;

        for (int i = 0; i < rowCount; i++) {
            Object[] row = new Object[columnCount];
            model.addRow(row);
        }

        model.refresh();
    }

    public final void handleEvent(SettingsChange event) {
        super.handleEvent(event);

        // A modeSettings change only resyncs the spinner, and a portSelection change only updates
        // the selected mode; neither refreshes the table. Every other source refreshes it after
        // any access-gated cleanup.
        if (event.getSource() == modeSettings) {
            syncSpinner();
        }
        else if (event.getSource() == portSelection) {
            refreshMode();
        }
        else {
            // Cleanup changes stored settings, so it runs only when access is granted. Without
            // access, the table just shows the new state.
            if (event.getSource() == portConfig) {
                if (accessControl.isGranted()) {
                    clearDisabledPorts();
                }
            }
            else if (event.getSource() == channelCapacities) {

                if (accessControl.isGranted()) {
                    clearDisabledChannels();
                }
            }

            else if (event.getSource() == modeSource) {
                if (accessControl.isGranted()) {
                    clearConflictingPorts();
                }
            }

            tableModel.refresh();
        }

        // Listeners are notified for every event, whatever its source.
        fireChanged();
    }


    // Turns off RWPR on ports and channels that conflict with an RWPR-enabled port in the current mode.
    private void clearConflictingPorts() {
        // Only GROUPED and SHARED modes are checked. A conflict between two enabled ports clears
        // RWPR on all six rows and stops, while a conflicting channel is cleared alone and the
        // scan goes on. For example, with ports 0 and 1 enabled and conflicting, the conflict
        // triggers clearAllFlags and everything ends up off.
        OperationMode mode = this.modeSource.getCurrentMode();

        if (mode.equals(OperationMode.GROUPED) || mode.equals(OperationMode.SHARED)) {
            for (int i = 0; i < 4; i++) {
                if (portSettings.isRwprEnabled(i)) {
                    EthernetPort[] ports = EthernetPort.forIndex(i).conflictingPorts(mode);


                    for (int j = 0; j < ports.length; j++) {
                        if (!ports[j].isChannel()) {
                            if (portSettings.isRwprEnabled(ports[j].index)) {
                                portSettings.setRwprEnabled(ports[j].index, false);
                                clearAllFlags();
                                return;
                            }
                        } else {
                            // Channel conflicts use EthernetPort indices 4 and 5, which map to
                            // channel slots by subtracting 4.
                            if (channelSettings.isRwprEnabled(ports[j].index - 4)) {
                                channelSettings.setRwprEnabled(ports[j].index - 4, false);
                            }
                        }
                    }
                }
            }
        }
    }


    private void clearAllFlags() {
        // Resets RWPR on all four ports and both channels.
        for (int i = 0; i < 4; i++) {
            portSettings.setRwprEnabled(i, false);
        }

        for (int i = 0; i < 2; i++) {
            channelSettings.setRwprEnabled(i, false);
        }
    }


    private void clearDisabledPorts() {
        // Only ports that portConfig reports as disabled lose RWPR; enabled ports keep their
        // setting.
        for (int i = 0; i < 4; i++) {
            if (!portConfig.isEnabled(i))
                if (portSettings.isRwprEnabled(i)) {
                    portSettings.setRwprEnabled(i, false);
                }
        }
    }


    private void clearDisabledChannels() {
        boolean[] channelFlags = channelCapacityFlags();

        for (int i = 0; i < channelFlags.length; i++) {
            if (!channelFlags[i])
                if (channelSettings.isRwprEnabled(i)) {
                    channelSettings.setRwprEnabled(i, false);
                }
        }
    }


    private boolean[] channelCapacityFlags() {
        // Builds a new two-element array on each call, where a channel counts as enabled when its
        // capacity is above 0.
        boolean[] flags = new boolean[2];

        flags[0] = channelCapacities.capacityAt(0) > 0;
        flags[1] = channelCapacities.capacityAt(1) > 0;
        return flags;
    }

    private void syncSpinner() {
        // Does nothing without access, so the spinner keeps its last value.
        if (!accessControl.isGranted()) {
            return;
        }

        if (this.spinnerModel == null) {
            this.spinnerModel = new BigDecimalSpinnerModel();
        }

        // The listener is detached while the value is set, so stateChanged does not write the same
        // value back into modeSettings.
        this.spinnerModel.removeChangeListener(this);
        this.spinnerModel.setValue(new BigDecimal((double) this.modeSettings.getValue()));
        this.spinnerModel.addChangeListener(this);
    }


    private void refreshMode() {
        // selectedMode is replaced, and listeners told, only when the selection differs. The first
        // call always takes the selection because the field starts null.
        if ((this.selectedMode == null) || (!this.selectedMode.equals(this.portSelection.getSelected()))) {
            this.selectedMode = this.portSelection.getSelected();

            fireChanged();
        }
    }


    public final SelectedMode getSelectedMode() {
        return selectedMode;
    }

    public final BigDecimalSpinnerModel getSpinnerModel() {
        return this.spinnerModel;
    }

    public final TableModel getTableModel() {
        return tableModel.getTableModel();
    }

    public final ListSelectionModel getSelectionModel() {
        return tableModel.getSelectionModel();
    }

    public final boolean isEditable(int row) {
        return tableModel.canEdit(row);
    }

    public final Row getRow(int row) {
        return tableModel.getRow(row);
    }

    /**
     * Columns are added in index order 0-6: Port, TYPE, Enable, RWPR Enable, Name, RWPR Cost, RWPR
     * Priority. PortTableCells reads column 2 as Enable and column 3 as RWPR Enable, so this order
     * must stay.
     */
    private void populateRows(RowTable model) {

        columnNames.clear();

        int column = 0;

        columnNames.put(new Integer(column++), "Port");
        model.addColumn("Port", false, null);

        columnNames.put(new Integer(column++), "TYPE");
        model.addColumn("TYPE", false, null);


        columnNames.put(new Integer(column++), "Enable");
        model.addColumn("Enable", true, new EnabledLabels("Disabled - cannot carry traffic.", "Enabled - can carry traffic."));

        columnNames.put(new Integer(column++), "RWPR Enable");
        model.addColumn("RWPR Enable", true, this.enabledLabels);

        columnNames.put(new Integer(column++), "Name");
        model.addColumn("Name", true, new IntIdentifier(EthernetPortEntry.getDefaultLength()));

        int type = 0;

        NumberRange costModel =
                new NumberRange(BigDecimal.valueOf(0L), maxCost,
                        unitStep, type, true);

        columnNames.put(new Integer(column++), "RWPR Cost");
        model.addColumn("RWPR Cost", true, new NumberCellEditor(costModel));


        NumberRange priorityModel =
                new NumberRange(BigDecimal.valueOf(0L), maxPriority,
                        unitStep, type, true);

        columnNames.put(new Integer(column++), "RWPR Priority");
        model.addColumn("RWPR Priority", true, new NumberCellEditor(priorityModel));
    }


    public void stateChanged(ChangeEvent event) {
        if (event.getSource() == this.spinnerModel) {
            // Writes the spinner's value to modeSettings only when the integer part differs.
            // intValue drops any fraction, so 12.7 stores 12.
            BigDecimal value = (BigDecimal) this.spinnerModel.getValue();

            if (this.modeSettings.getValue() != value.intValue())
                this.modeSettings.setValue(value.intValue());
        }
    }

    /**
     * These static accessors give PortTableCells access to the panel's private state.
     * getColumnNames returns the live map, not a copy.
     */
    public static String describeEditability(PortSettingsPanel panel, int row, boolean rwprEnabled, boolean isRwprColumn) {
        return panel.describeEditability(row, rwprEnabled, isRwprColumn);
    }

    public static Map getColumnNames(PortSettingsPanel panel) {
        return panel.columnNames;
    }

    public static PortSettings getPortSettings(PortSettingsPanel panel) {
        return panel.portSettings;
    }

    public static PortSettings getChannelSettings(PortSettingsPanel panel) {
        return panel.channelSettings;
    }

    public static boolean[] getChannelEnabledFlags(PortSettingsPanel panel) {
        return panel.channelCapacityFlags();
    }

    public static ChannelModel getPortConfig(PortSettingsPanel panel) {
        return panel.portConfig;
    }

    public static PortStates getPortStates(PortSettingsPanel panel) {
        return panel.portStates;
    }

    public static ModeSource2 getModeSource(PortSettingsPanel panel) {
        return panel.modeSource;
    }
}
