/*
 * Shows a table of AUX ports beside line-facing and radio-facing loopback switches for the
 * selected port, and keeps both in step with a PortModel. bind must run first. It takes the model
 * from the ModelSet under the single key that getRequiredKeys reports, and every later refresh
 * reads that model. Model events arrive through onModelChanged, which passes availability to the
 * component group. While the port is available, it also re-points the table and copies the two
 * loopback states into the switches. Switch changes travel the other way, through changed, into
 * the model's setters.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public final class AuxPortPanel extends TabPanelBase implements HistoryListener {

	private PortModel model = null;

	/**
	 * Collects the widgets that availability and the active flag act on together. It is filled
	 * once in initComponents and reset by rebuildLayout before the base class rebuilds.
	 */
	private final ComponentGroup layoutHelper = new ComponentGroup();

	private final ColumnSizingTable auxPortTable = new ColumnSizingTable(true);

	private final JScrollPane tableScroll = new JScrollPane();

	private final TableBinder tableBinder = new TableBinder();

	private final JLabel portLabel = new JLabel();

	private final JLabel controlsLabel = new JLabel();

	private final JPanel loopbackPanel = new JPanel();

	private final JLabel lineLoopbackLabel = new JLabel();

	private final JLabel radioLoopbackLabel = new JLabel();

	private final OnOffPanel lineLoopbackBox = new OnOffPanel();

	private final OnOffPanel radioLoopbackBox = new OnOffPanel();

	private static final ColumnSpec modelKey;

	private static final ColumnSpec modelKeys[];

	/**
	 * True when assertions are off for this class; the Class object is cached in cachedClass the
	 * first time it is read. While assertions are on, onModelChanged fails on an event from any
	 * source other than the bound model.
	 */
	public static final boolean assertionsDisabled = !(AuxPortPanel.cachedClass == null ? (AuxPortPanel.cachedClass = AuxPortPanel.class) : AuxPortPanel.cachedClass).desiredAssertionStatus();
    public static Class cachedClass;


	static {
		modelKey = new ColumnSpec(ComponentType.AUX_PORT, ChannelType.DEFAULT);
		modelKeys = (new ColumnSpec[] { modelKey });
	}

	public AuxPortPanel() {
		initComponents();
	}

	public final ColumnSpec[] getRequiredKeys() {
		return modelKeys;
	}

	public final void bind(ModelSet modelset) {
		// The cast throws ClassCastException if the set holds another type under modelKey, and
		// setModel then checks the entry is not null.
		setModel((PortModel)modelset.get(modelKey));
		bindModels(modelset);
	}

	private void setModel(PortModel portmodel) {
		Preconditions.requireNotNull(portmodel);
		model = portmodel;
	}

	public final void rebuildLayout() {
		layoutHelper.reset();
		super.rebuildLayout();
	}

	public final void onModelChanged(ChangeSource source, ChangeEvent2 changeEvent) {
		// This runs before the source check, so availability is refreshed even for an event that
		// then fails the assertion.
		refreshVisibility();
		if (source == model) {
			refreshTable();
		} else if (!assertionsDisabled) {
			throw new AssertionError("Unknown model");
		}
	}

	private void refreshTable() {
		if (model.isAvailable()) {
			// The table model is swapped only when it differs from the current one. Rebinding, row
			// fitting and column sizing therefore happen once per new table model, not on every
			// event.
			if (auxPortTable.getModel() != model.getTableModel()) {
				auxPortTable.setModel(model.getTableModel());
				tableBinder.bind(model, auxPortTable);
				auxPortTable.fitRowHeight(0, true);
				auxPortTable.autoSizeColumn(0, 0, 0, true);
			}
			if (auxPortTable.getSelectionModel() != model.getSelectionModel()) {
				auxPortTable.setSelectionModel(model.getSelectionModel());
			}
			// Any state other than ON, not just OFF, shows the switch as off.
			lineLoopbackBox.setOn(model.getLineLoopback() == DiagnosticControlState.ON);
			radioLoopbackBox.setOn(model.getRadioLoopback() == DiagnosticControlState.ON);
		}
	}

	private void refreshVisibility() {
		boolean flag = model.isAvailable();
		layoutHelper.setAvailable(flag);
	}

	public final void setActive(boolean flag) {
		super.setActive(flag);
		layoutHelper.setVisibleState(flag);
	}

	private void initComponents() {
		layoutHelper.add(auxPortTable);
		layoutHelper.add(tableScroll);
		layoutHelper.add(portLabel);
		layoutHelper.add(controlsLabel);
		layoutHelper.add(lineLoopbackLabel);
		layoutHelper.add(radioLoopbackLabel);
		layoutHelper.add(lineLoopbackBox);
		layoutHelper.add(radioLoopbackBox);
		// Starts out unavailable until the first model event runs refreshVisibility with the
		// model's real state.
		layoutHelper.setAvailable(false);
		auxPortTable
				.setPreferredScrollableViewportSize(new Dimension(100, 100));
		auxPortTable.getTableHeader().setReorderingAllowed(false);
		auxPortTable.setName("AuxPortTable");
		tableScroll.getViewport().add(auxPortTable);
		portLabel.setText("Select an AUX port to view controls:");
		portLabel.setDisplayedMnemonic('S');
		portLabel.setLabelFor(auxPortTable);
		portLabel.setName("AuxPortLineConfigLabel");
		lineLoopbackLabel.setText("Line Facing Loopback:");
		lineLoopbackLabel.setDisplayedMnemonic('l');
		lineLoopbackLabel.setLabelFor(lineLoopbackBox);
		lineLoopbackLabel.setFont(UiTheme.getUserFont());
		// Both boxes report to changed, which writes their state back into the model.
		lineLoopbackBox.addStateListener(this);
		radioLoopbackLabel.setText("Radio Facing Loopback:");
		radioLoopbackLabel.setDisplayedMnemonic('r');
		radioLoopbackLabel.setLabelFor(radioLoopbackBox);
		radioLoopbackLabel.setFont(UiTheme.getUserFont());
		radioLoopbackBox.addStateListener(this);
		controlsLabel.setText("Controls for the selected port:");
		// Two-by-two grid with labels in column 0 and switches in column 1. The labels keep a
		// 12-pixel right inset; anchor 18 is NORTHWEST and fill 0 is NONE.
		loopbackPanel.setLayout(new GridBagLayout());
		loopbackPanel.add(lineLoopbackLabel, new GridBagConstraints(0, 0, 1, 1,
				0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
		loopbackPanel.add(lineLoopbackBox, new GridBagConstraints(1, 0, 1, 1, 0.0D,
				0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
		loopbackPanel.add(radioLoopbackLabel, new GridBagConstraints(0, 1, 1, 1,
				0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 12), 0, 0));
		loopbackPanel.add(radioLoopbackBox, new GridBagConstraints(1, 1, 1, 1,
				0.0D, 0.0D, 18, 0, new Insets(0, 0, 6, 0), 0, 0));
		// Outer grid. Column 0 holds the port label above the table's scroll pane, which alone
		// takes the spare space (weights 1.0, fill BOTH). Column 1 holds the controls label above
		// the loopback grid, inset 18 pixels from the table.
		setLayout(new GridBagLayout());
		add(portLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 0,
				new Insets(0, 0, 0, 0), 0, 0));
		add(tableScroll, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 1,
				new Insets(6, 0, 0, 0), 0, 0));
		add(controlsLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 18, 0,
				new Insets(0, 18, 0, 0), 0, 0));
		add(loopbackPanel, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, 18, 0,
				new Insets(6, 18, 0, 0), 0, 0));
	}

	/**
	 * Maps the event source back to its switch; events from any other source are ignored.
	 */
	public final void changed(HistoryEvent itemevent) {
		if (itemevent.getSource() == lineLoopbackBox) {
			model.setLineLoopback(loopbackModeOf(lineLoopbackBox));
		} else if (itemevent.getSource() == radioLoopbackBox) {
			model.setRadioLoopback(loopbackModeOf(radioLoopbackBox));
		}

	}

	private static DiagnosticControlState loopbackModeOf(OnOffPanel onoffpanel) {
		if (onoffpanel.isOn()) {
			return DiagnosticControlState.ON;
		} else {
			return DiagnosticControlState.OFF;
		}
	}

	/**
	 * Wraps ClassNotFoundException in a NoClassDefFoundError that keeps the original as its cause.
	 */
	private static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) (new NoClassDefFoundError()).initCause(e);
		}
	}

}
