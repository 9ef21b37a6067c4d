package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows an alarm's mode and tributary type choices, plus the bus type that the chosen tributary
 * type requires.
 */
public final class TributaryConfigPanel extends BasePanel {

	private final JLabel modeLabel = new JLabel();
	private final JLabel tributariesLabel = new JLabel();
	private final ConfigComboBox modeCombo = new ConfigComboBox();
	private final ConfigComboBox typeCombo = new ConfigComboBox();
	private final LabelPanel busTypeLabel = new LabelPanel(null, "ConfEditCircuits");
	private final JLabel busTypeValue = new JLabel();
	private final ValidityCellRenderer renderer = new ValidityCellRenderer();

	/**
	 * Instantiate.
	 */
	public TributaryConfigPanel() {
		// Configure the tributary type combo renderer.
		renderer.setValidityIcon(
		                MessageKey.VALID,
		                IconLoader.loadIcon(this, "transparent24.gif"));
		// The renderer shows one icon for each validity key of a tributary type entry.
		renderer.setValidityIcon(
		                MessageKey.INCOMPATIBLE,
		                IconLoader.loadIcon(this, "incompatible_circuit_type.gif"));
		renderer.setValidityIcon(
		                MessageKey.NOT_LICENSED,
		                IconLoader.loadIcon(this, "not_licensed.gif"));

		// Configure the mode label.
		modeLabel.setDisplayedMnemonic('M');
		// With setLabelFor set, pressing the label's mnemonic moves focus to the combo.
		modeLabel.setLabelFor(modeCombo);
		modeLabel.setText("Mode:");

		// Configure the tributaries label.
		tributariesLabel.setDisplayedMnemonic('R');
		tributariesLabel.setLabelFor(typeCombo);
		tributariesLabel.setText("Tributaries:");

		// Configure the combos.
		modeCombo.setName("TribModeCombo");
		modeCombo.setFont(UiTheme.getUserFont());
		typeCombo.setName("TribTypeCombo");
		typeCombo.setRenderer(renderer);

		// Configure the type info label.
		busTypeLabel.setTitles("Required Bus Type:", "Required Bus Type:");
		busTypeValue.setFont(UiTheme.getUserFont());
		// The text sits to the left of the icon, which is shown when the type is incompatible.
		busTypeValue.setHorizontalTextPosition(SwingConstants.LEFT);

		// Create the panel.
		setLayout(new GridBagLayout());

		// Add the mode controls.
		add(modeLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
		add(modeCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, 17, 3, new Insets(0, 0, 0, 24), 0, 0));

		// Add the type controls.
		add(tributariesLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
		add(typeCombo, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, 17, 2, new Insets(0, 0, 0, 24), 0, 0));

		// Add the spacer below the type combo.
		add(new JPanel(), new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 10, 2, new Insets(0, 0, 0, 0), 125, 0));

		// Add the info labels.
		add(busTypeLabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 12), 0, 0));
		add(busTypeValue, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, 10, 2, new Insets(0, 0, 0, 12), 0, 0));

		// Add the right side spacer.
		add(new JPanel(), new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0, 10, 2, new Insets(0, 0, 0, 0), 55, 0));

		// Add another spacer below the type combo.
		add(new JPanel(), new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, 17, 0, new Insets(0, 0, 0, 0), 90, 0));
	}

	/**
	 * Update the panel from the given alarm.
	 */
	public final void update(Alarm alarm) {
		// Holds two flags in turn: first the mode combo's visibility, then the bus type label's
		// visibility. Each branch below assigns it before it is used.
		boolean visible;

		// Update the mode combo.
		ComboBoxModel combo = alarm.getModeModel();
		// Models are compared by identity. A repeated update with the same alarm keeps the
		// selection and visibility as they are.
		if (modeCombo.getModel() != combo) {
			// Change the combo to the given alarm.
			modeCombo.setModel(combo);

			// Update the combo visibility.
			visible = combo.getSize() > 1;
			// Mode controls show only when there is more than one mode to choose. The visibility
			// reflects the model's size at the time the model was set.
			modeLabel.setVisible(visible);
			modeCombo.setVisible(visible);
		}

		// Update the type combo.
		if (typeCombo.getModel() != alarm.getTributaryTypeModel()) {
			// Change the combo to the given alarm.
			typeCombo.setModel(alarm.getTributaryTypeModel());
		}

		// Update the tool-tip of the combo.
		ValidityCellRenderer.applyToolTip(typeCombo, typeCombo.getSelectedItem());

		// Setup the tributary type value.
		SignalType type = alarm.getTributaryType();
		// Without a tributary type, both the value and its heading are hidden.
		if (type != null) {
			// Update the label icon.
			if (alarm.isCompatible()) {
				// Clear the icon and tooltip.
				busTypeValue.setIcon(null);
				busTypeValue.setToolTipText(null);
			} else {
				// Set the error icon and tooltip.
				busTypeValue.setIcon(
				                IconLoader.loadIcon(this, "incompatible_circuit_type.gif"));
				// The tooltip uses the first INCOMPATIBLE message.
				busTypeValue.setToolTipText(ValidityCheckResult.INCOMPATIBLE.messages[0]);
			}

			// Update the label text.
			busTypeValue.setText(type.toString());

			// Show the value.
			busTypeValue.setVisible(true);
			visible = true;
		} else {
			// Hide the required type label.
			busTypeValue.setVisible(false);
			visible = false;
		}

		// Update the label visibility.
		busTypeLabel.setVisible(visible);
	}
}
