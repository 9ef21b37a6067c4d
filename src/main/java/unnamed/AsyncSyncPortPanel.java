/*
 * Swing tab panel that shows and edits auxiliary-port and serial-port settings held in a
 * PortSyncModel. bind looks up the model in a ModelSet under MODEL_KEY. onModelChanged then
 * refreshes enablement on every event, and copies model values into the table, combos and radio
 * groups only when the event comes from that model. User clicks and rate-text edits go through one
 * EventRelay into handleEvent, which writes the chosen value back to the model. bind must run
 * before any model event or listener callback, since those paths read the model field;
 * addListeners and removeListeners attach and detach the same relay.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableModel;

public final class AsyncSyncPortPanel extends TabPanelBase {
    /**
     * Key under which bind finds this panel's model; getRequiredKeys returns it as the one key
     * this panel needs.
     */
    private static final ColumnSpec MODEL_KEY = new ColumnSpec(ComponentType.AUX_PORTS, ChannelType.SETTINGS);

    /**
     * Null until bind runs; setModel rejects null, so after bind every refresh and handler reads a
     * non-null model.
     */
    private PortSyncModel model;

    /**
     * Groups of components that are enabled, activated and released together: auxPanel holds the
     * port table, asyncPanel the async controls and labels, and syncPanel the clock controls and
     * labels.
     */
    private final ComponentGroup auxPanel = new ComponentGroup();
    private final ComponentGroup asyncPanel = new ComponentGroup();
    private final ComponentGroup syncPanel = new ComponentGroup();

    private final JScrollPane tableScroll = new JScrollPane();
    private final ColumnSizingTable portTable = new ColumnSizingTable(false);
    private final TableBinder portTableBinder = new TableBinder();

    private final JRadioButton syncExternalRadio = new JRadioButton();
    private final JRadioButton syncInternalRadio = new JRadioButton();
    private final JRadioButton syncRisingRadio = new JRadioButton();
    private final JRadioButton syncFallingRadio = new JRadioButton();
    private final JRadioButton syncTxRisingRadio = new JRadioButton();
    private final JRadioButton syncTxFallingRadio = new JRadioButton();
    private final JRadioButton asyncRs232Radio = new JRadioButton();
    private final JRadioButton asyncRs422Radio = new JRadioButton();

    private final SelectCombo asyncRateCombo = new SelectCombo();
    private final SelectCombo asyncFormatCombo = new SelectCombo();

    /**
     * Each map pairs the radio buttons of one group with the values they stand for. The panel uses
     * it to select a button from a model value and to read back the value of the selected button.
     */
    private final ValueMap syncClockSourceMap = new ValueMap();
    private final ValueMap syncRxPhaseMap = new ValueMap();
    private final ValueMap syncTxPhaseMap = new ValueMap();
    private final ValueMap asyncTypeMap = new ValueMap();

    /**
     * One relay for action and history events from all listened controls; handleEvent tells them
     * apart by source.
     */
    private final EventRelay listener = new EventRelay();

    public AsyncSyncPortPanel() {
        super();

        buildLayout();
        assignNames();
    }

    /**
     * Returns a new one-element array on each call.
     */
    public final ColumnSpec[] getRequiredKeys() {
        return new ColumnSpec[]{MODEL_KEY};
    }

    public final void bind(ModelSet opset) {
        // The cast assumes the ModelSet stores a PortSyncModel under MODEL_KEY; the model is
        // stored before bindModels runs.
        setModel((PortSyncModel) opset.get(MODEL_KEY));
        bindModels(opset);
    }

    private void setModel(PortSyncModel model) {
        Preconditions.requireNotNull(model);

        this.model = model;
    }

    public final void onModelChanged(ChangeSource source, ChangeEvent2 event) {
        // This runs for every event and reads the model, so bind must have been called
        // first. Only events from the model itself refresh the fields.
        updateEnablement();

        if (source == model) {
            updateFromModel();
        }
    }

    /**
     * When the model is disabled nothing is copied, so the controls keep their last values while
     * updateEnablement greys them out.
     */
    private void updateFromModel() {
        if (model.isEnabled()) {
            updateTable();
            updatePortFields();
            updateComboSelections();
        }
    }

    private void updatePortFields() {
        // Swaps in the model's combo models only when they differ by identity, then selects the
        // async type radio and recolours the rate text.
        setModelIfChanged(asyncRateCombo, model.getRateModel());
        setModelIfChanged(asyncFormatCombo, model.getFormatModel());
        asyncTypeMap.select(model.getAsyncType());
        updateRateColor();
    }

    /**
     * Colours the rate text black when the model accepts it and red otherwise. It also runs on
     * each text-field update through handleEvent, so text the model rejects turns red as it is
     * typed.
     */
    private void updateRateColor() {
        LimitedTextField rateField = asyncRateCombo.getTextField();
        String rateString = rateField.getText();
        rateField.setForeground(colorForValid(model.isValidRate(rateString)));
    }

    private static Color colorForValid(boolean valid) {
        return valid ? Color.BLACK : Color.RED;
    }

    /**
     * Compares by reference, so an equal but distinct model object is still installed.
     */
    private static void setModelIfChanged(SelectCombo combo, ComboBoxModel model) {
        if (combo.getModel() != model) combo.setModel(model);
    }

    private void updateComboSelections() {
        syncClockSourceMap.select(model.getClockSource());
        syncRxPhaseMap.select(model.getRxPhase());
        syncTxPhaseMap.select(model.getTxPhase());
    }

    /**
     * Installs the model's table model only when it is a different object, and only then rebinds
     * it, fits the row height and autosizes columns 0, 1, 3 and 4. Repeated refreshes with the
     * same table model skip the rebinding and resizing.
     */
    private void updateTable() {
        final TableModel tableModel = model.getTableModel();
        if (portTable.getModel() != tableModel) {
            portTable.setModel(tableModel);
            portTableBinder.bind(model, portTable);
            portTable.fitRowHeight(4, false);
            portTable.autoSizeColumn(0, 0, 5, true);
            portTable.autoSizeColumn(1, 0, 5, true);
            portTable.autoSizeColumn(3, 70, 5, true);
            portTable.autoSizeColumn(4, 70, 5, true);
        }

        // The table uses the model's own selection model object, replaced only when the model
        // hands out a different one.
        final ListSelectionModel selectionModel = model.getSelectionModel();
        if (portTable.getSelectionModel() != selectionModel) {
            portTable.setSelectionModel(selectionModel);
        }
    }

    /**
     * Aux controls follow the model's enabled flag, and each settings group also needs its mode.
     * For example, enabled with mode SYNC gives aux and sync on and async off, and a disabled
     * model turns all three off.
     */
    private void updateEnablement() {
        final boolean enabled = model.isEnabled();

        auxPanel.setEnabled(enabled);
        asyncPanel.setEnabled(enabled && model.getMode() == PortType.ASYNC);
        syncPanel.setEnabled(enabled && model.getMode() == PortType.SYNC);
    }

    /**
     * Passes the active flag to the base panel and then to each component group.
     */
    public final void setActive(boolean active) {
        super.setActive(active);

        auxPanel.setActive(active);
        asyncPanel.setActive(active);
        syncPanel.setActive(active);
    }

    /**
     * Releases the three groups before the base class disposes the panel.
     */
    public final void dispose() {
        auxPanel.release();
        asyncPanel.release();
        syncPanel.release();

        super.dispose();
    }

    /**
     * Builds the whole layout once, from the constructor: group membership, mnemonics, texts and
     * borders, value maps, then nested GridBagLayout panels. Anchor 18 in every constraint is
     * GridBagConstraints.NORTHWEST.
     */
    private void buildLayout() {
        final JLabel auxLabel = new JLabel("Auxiliary Ports:");
        final JLabel typeLabel = new JLabel("Port Type:");
        final JLabel rateLabel = new JLabel("Port Rate (bps):");
        final JLabel formatLabel = new JLabel("Format Options:");
        final JLabel syncSourceLabel = new JLabel("Clock Source:");
        final JLabel syncRxPhaseLabel = new JLabel("Rx Clock Phase:");
        final JLabel syncTxPhaseLabel = new JLabel("Tx Clock Phase:");

        // Labels join the groups with their controls so they enable and disable together; all
        // groups start disabled until the first model event calls updateEnablement.
        auxPanel.add(auxLabel);
        auxPanel.add(portTable);
        auxPanel.add(tableScroll);
        auxPanel.setEnabled(false);

        asyncPanel.add(asyncRs232Radio);
        asyncPanel.add(asyncRs422Radio);
        asyncPanel.add(asyncRateCombo);
        asyncPanel.add(asyncFormatCombo);
        asyncPanel.add(typeLabel);
        asyncPanel.add(rateLabel);
        asyncPanel.add(formatLabel);
        asyncPanel.setEnabled(false);

        syncPanel.add(syncExternalRadio);
        syncPanel.add(syncInternalRadio);
        syncPanel.add(syncFallingRadio);
        syncPanel.add(syncRisingRadio);
        syncPanel.add(syncTxFallingRadio);
        syncPanel.add(syncTxRisingRadio);
        syncPanel.add(syncSourceLabel);
        syncPanel.add(syncRxPhaseLabel);
        syncPanel.add(syncTxPhaseLabel);
        syncPanel.setEnabled(false);

        // Each mnemonic moves focus to the component given to setLabelFor; for example, the Rx
        // phase mnemonic focuses the Rising radio.
        auxLabel.setDisplayedMnemonic('A');
        auxLabel.setLabelFor(portTable);
        syncSourceLabel.setDisplayedMnemonic('S');
        syncSourceLabel.setLabelFor(syncInternalRadio);
        syncRxPhaseLabel.setDisplayedMnemonic('R');
        syncRxPhaseLabel.setLabelFor(syncRisingRadio);
        syncTxPhaseLabel.setDisplayedMnemonic('X');
        syncTxPhaseLabel.setLabelFor(syncTxRisingRadio);
        typeLabel.setDisplayedMnemonic('P');
        typeLabel.setLabelFor(asyncRs232Radio);
        rateLabel.setDisplayedMnemonic('O');
        rateLabel.setLabelFor(asyncRateCombo);
        formatLabel.setDisplayedMnemonic('M');
        formatLabel.setLabelFor(asyncFormatCombo);
        // The table is shown through the scroll pane, which keeps a minimum and preferred height
        // of 160 pixels.
        tableScroll.getViewport().add(portTable);
        tableScroll.setMinimumSize(new Dimension(40, 160));
        tableScroll.setPreferredSize(new Dimension(50, 160));
        final Border padding = BorderFactory.createEmptyBorder(2, 0, 2, 2);
        asyncRs232Radio.setText("RS232 / V.24");
        asyncRs232Radio.setBorder(padding);
        asyncRs422Radio.setText("RS422 / V.11");
        asyncRs422Radio.setBorder(padding);
        syncExternalRadio.setText("External");
        syncExternalRadio.setBorder(padding);
        syncInternalRadio.setText("Internal (default)");
        syncInternalRadio.setBorder(padding);
        syncRisingRadio.setText("Rising (default)");
        syncRisingRadio.setBorder(padding);
        syncFallingRadio.setText("Falling");
        syncFallingRadio.setBorder(padding);
        syncTxRisingRadio.setText("Rising (default)");
        syncTxRisingRadio.setBorder(padding);
        syncTxFallingRadio.setText("Falling");
        syncTxFallingRadio.setBorder(padding);
        // The rate combo is editable and its text is capped at six characters, enough for a rate
        // such as 115200.
        asyncRateCombo.setEditable(true);
        asyncRateCombo.getTextField().setMaxLength(6);
        asyncRateCombo.getTextField().modifierHeld = true;
        asyncRateCombo.getTextField().forceUpdate = true;
        // rateRow puts the combo above an empty panel with 80 pixels of internal horizontal
        // padding. The combo fills its column horizontally, so it is at least as wide as that
        // padded spacer.
        final JPanel rateRow = new JPanel();
        rateRow.setLayout(new GridBagLayout());
        rateRow.add(asyncRateCombo, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        rateRow.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 80, 0));
        // These entries drive both updateComboSelections and handleEvent; each radio appears in
        // exactly one map.
        syncClockSourceMap.put(syncExternalRadio, ClockSourceType.EXTERNAL);
        syncClockSourceMap.put(syncInternalRadio, ClockSourceType.INTERNAL);
        syncRxPhaseMap.put(syncFallingRadio, ClockPhase.FALLING);
        syncRxPhaseMap.put(syncRisingRadio, ClockPhase.RISING);
        syncTxPhaseMap.put(syncTxFallingRadio, ClockPhase.FALLING);
        syncTxPhaseMap.put(syncTxRisingRadio, ClockPhase.RISING);
        asyncTypeMap.put(asyncRs232Radio, SerialInterfaceType.RS232);
        asyncTypeMap.put(asyncRs422Radio, SerialInterfaceType.RS422);
        // Controls sit in rows 0, 2 and 4, with labels in column 0. The bottom spacer at cell
        // (10,10) has all the weight, so extra space collects there and the controls stay packed
        // at the top left.
        final JPanel asyncPanelLayout = new JPanel();
        final JPanel asyncBottomSpacer = new JPanel();
        asyncPanelLayout.setLayout(new GridBagLayout());
        asyncPanelLayout.setBorder(createSectionBorder("Async Port Settings"));
        asyncPanelLayout.add(typeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        asyncPanelLayout.add(asyncRs232Radio, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 6), 0, 0));
        asyncPanelLayout.add(asyncRs422Radio, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        asyncPanelLayout.add(rateLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        asyncPanelLayout.add(rateRow, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
        asyncPanelLayout.add(formatLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 0, 12), 0, 0));
        asyncPanelLayout.add(asyncFormatCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        asyncPanelLayout.add(asyncBottomSpacer, new GridBagConstraints(10, 10, 1, 1, 1.0, 1.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Same pattern for the clock settings, in columns 2 to 4 and rows 0, 2 and 4.
        final JPanel syncPanelLayout = new JPanel();
        final JPanel syncBottomSpacer = new JPanel();
        syncPanelLayout.setLayout(new GridBagLayout());
        syncPanelLayout.setBorder(createSectionBorder("Sync Port Settings"));
        syncPanelLayout.add(syncSourceLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        syncPanelLayout.add(syncInternalRadio, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        syncPanelLayout.add(syncExternalRadio, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        syncPanelLayout.add(syncRxPhaseLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        syncPanelLayout.add(syncRisingRadio, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        syncPanelLayout.add(syncFallingRadio, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        syncPanelLayout.add(syncTxPhaseLabel, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
        syncPanelLayout.add(syncTxRisingRadio, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 5, 6), 0, 0));
        syncPanelLayout.add(syncTxFallingRadio, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0, 18, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        syncPanelLayout.add(new JPanel(), new GridBagConstraints(10, 10, 1, 1, 0.0, 0.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        syncPanelLayout.add(syncBottomSpacer, new GridBagConstraints(10, 10, 1, 1, 1.0, 1.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // The async and sync sections sit side by side, each stretched vertically, with a weighted
        // filler taking the leftover space.
        final JPanel asyncSyncLayout = new JPanel();
        asyncSyncLayout.setLayout(new GridBagLayout());
        asyncSyncLayout.add(asyncPanelLayout, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 12), 0, 0));
        asyncSyncLayout.add(syncPanelLayout, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 18, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        asyncSyncLayout.add(new JPanel(), new GridBagConstraints(10, 10, 1, 1, 1.0, 1.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Top level stacks the label, then the table with no vertical weight, then the settings
        // row, which takes all extra height.
        setLayout(new GridBagLayout());
        this.add(auxLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 6, 0), 0, 0));
        this.add(tableScroll, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0));
        this.add(asyncSyncLayout, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 18, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Gives each interactive control a fixed Component name, which is what name-based lookups see.
     */
    private void assignNames() {
        portTable.setName("portTable");
        asyncRs232Radio.setName("asyncTypeRS232Radio");
        asyncRs422Radio.setName("asyncTypeRS422Radio");
        asyncRateCombo.setName("asyncRateCombo");
        asyncFormatCombo.setName("asyncFormatCombo");
        syncExternalRadio.setName("syncClockSourceExternalRadio");
        syncInternalRadio.setName("syncClockSourceInternalRadio");
        syncFallingRadio.setName("syncRxClockPhaseFallingRadio");
        syncRisingRadio.setName("syncRxClockPhaseRisingRadio");
        syncTxFallingRadio.setName("syncTxClockPhaseFallingRadio");
        syncTxRisingRadio.setName("syncTxClockPhaseRisingRadio");
    }

    /**
     * Titled outer border with 12 pixels of empty padding inside on every side.
     */
    private static CompoundBorder createSectionBorder(String caption) {
        final TitledBorder outside = BorderFactory.createTitledBorder(caption);
        final Border inside = BorderFactory.createEmptyBorder(12, 12, 12, 12);

        return BorderFactory.createCompoundBorder(outside, inside);
    }

    // Listeners

    public final void addListeners() {
        // The rate combo is watched through its text field's update listener, so each text change
        // reaches handleEvent; the radios here fire action events.
        asyncRs232Radio.addActionListener(listener);
        asyncRs422Radio.addActionListener(listener);
        asyncRateCombo.getTextField().addUpdateListener(listener);
        syncExternalRadio.addActionListener(listener);
        syncInternalRadio.addActionListener(listener);
        syncFallingRadio.addActionListener(listener);
        syncRisingRadio.addActionListener(listener);
        syncTxFallingRadio.addActionListener(listener);
        syncTxRisingRadio.addActionListener(listener);
    }

    /**
     * Mirrors addListeners, removing the same relay from the same controls.
     */
    public final void removeListeners() {
        asyncRs232Radio.removeActionListener(listener);
        asyncRs422Radio.removeActionListener(listener);
        asyncRateCombo.getTextField().removeUpdateListener(listener);
        syncExternalRadio.removeActionListener(listener);
        syncInternalRadio.removeActionListener(listener);
        syncFallingRadio.removeActionListener(listener);
        syncRisingRadio.removeActionListener(listener);
        syncTxFallingRadio.removeActionListener(listener);
        syncTxRisingRadio.removeActionListener(listener);

    }

    /**
     * After a radio click, the matching ValueMap reports the newly selected value, which is cast
     * to the group's type and written to the model. A rate-text change only recolours the text.
     */
    private void handleEvent(Object source) {
        if (source == asyncRs232Radio || source == asyncRs422Radio) {
            model.setAsyncType((SerialInterfaceType) asyncTypeMap.selected());
        } else if (source == syncExternalRadio | source == syncInternalRadio) {
            model.setClockSource((ClockSourceType) syncClockSourceMap.selected());
        } else if (source == syncRisingRadio || source == syncFallingRadio) {
            model.setRxPhase((ClockPhase) syncRxPhaseMap.selected());
        } else if (source == syncTxRisingRadio || source == syncTxFallingRadio) {
            model.setTxPhase((ClockPhase) syncTxPhaseMap.selected());
        } else if (source == asyncRateCombo.getTextField()) {
            updateRateColor();
        }
    }

    /**
     * Forwards both event kinds to handleEvent with the event's source.
     */
    private final class EventRelay implements ActionListener, HistoryListener {
        public final void actionPerformed(ActionEvent actionEvent) {
            handleEvent(actionEvent.getSource());
        }

        public final void changed(HistoryEvent historyEvent) {
            handleEvent(historyEvent.getSource());
        }
    }
}
