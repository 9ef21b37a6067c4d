/*
 * Builds a small Swing panel that shows one circuit as a column of labels: an optional title, then
 * a count and a signal type split over name, value and suffix labels according to the wide and
 * detailed flags. The constructor sets the title from the protection type, fills the labels once
 * from the circuit, then lays them out. After construction only the title text and click handling
 * change.
 */
package unnamed;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Cell (as in table) representing a single circuit. */
public final class CircuitCell implements ProtectionCell {

	public final JPanel panel = new JPanel(new GridBagLayout());
	private final JLabel nameLabel = new JLabel();
	private final JLabel valueLabel = new JLabel();
	private final JLabel suffixLabel = new JLabel();
	private final JLabel titleLabel = new JLabel();
	public final Circuit circuit;
	private final boolean wide;
	private final boolean detailed;
	
	/**
	 * Shorthand for a cell with no protection title, since a non-protected type never gets the
	 * "Ring" title.
	 */
	public CircuitCell(Circuit c, boolean wide, boolean detailed) {
		this(ProtectionType.NON_PROTECTED, c, wide, detailed);
	}

	/**
	 * Always uses the detailed label layout.
	 */
	public CircuitCell(ProtectionType type, Circuit circuit, boolean wide) {
		this(type, circuit, wide, true);
	}

	private CircuitCell(ProtectionType type, Circuit circuit, boolean wide, boolean detailed) {
		this.circuit = circuit;
		this.wide = wide;
		this.detailed = detailed;
		applyProtection(type);
		updateLabels();
		layoutComponents();
	}

	private void layoutComponents() {
		Color c = new Color(14737632);
		panel.setForeground(c.darker().darker().darker());
		panel.setBackground(c);
		panel.setBorder(new PanelBorder(2));
		panel.setOpaque(false);
		panel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, 11, 0,
				new Insets(0, 0, 0, 0), 0, 0));
		panel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 11, 0, new Insets(0, 2, 0, 2),
				0, 0));
		panel.add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 11, 0, new Insets(0, 2, 0, 2),
				0, 0));
		panel.add(suffixLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 11, 0, new Insets(0, 2, 0, 2),
				0, 0));
		// Empty filler in the last row. Its left inset widens the column, 45 pixels when wide and
		// 31 otherwise, and its vertical weight shares spare height with the title row.
		panel.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, 18, 0, new Insets(0,
				wide ? 45 : 31, 0, 0), 0, 0));
	}

	/**
	 * The title stays blank unless the type is one of the two ring protections or setTitleText is
	 * called later. A null type is allowed and leaves it blank.
	 */
	private void applyProtection(ProtectionType type) {
		titleLabel.setFont(UiTheme.getMediumFont());
		if (type != null && type.isRing()) {
			titleLabel.setText("Ring");
		}
	}

	private void updateLabels() {
		nameLabel.setFont(UiTheme.getBodyFont());
		valueLabel.setFont(UiTheme.getBodyFont());
		suffixLabel.setFont(UiTheme.getBodyFont());
		final JLabel target;
		final String text;
		
		
		// Cases in priority order: summary cells show only the child count, for example "3x". An
		// unknown signal type shows "?" alone. Wide cells put count and type on the name line.
		// Narrow cells spread them over three rows.
		if (!detailed) {
			target = nameLabel;
			text = circuit.getChildCount() + "x";
		} else if (circuit.getSignalType() == SignalType.UNKNOWN) {
			target = valueLabel;
			text = "?";
		} else if (wide) {
			target = nameLabel;
			text = circuit.getChildCount() + "x" + circuit.getSignalType();
		} else {
			nameLabel.setText(circuit.getChildCount() + "x");
			String typeName = circuit.getSignalType().name;
			// A type name such as "A/B" is split at its first slash, so "A" goes to the value row
			// and "B" to the suffix row. Without a slash the suffix stays empty.
			int i = typeName.indexOf("/");
			if (i == -1) {
				target = valueLabel;
				text = typeName;
			} else {
				suffixLabel.setText(typeName.substring(i + 1));
				target = valueLabel;
				text = typeName.substring(0, i);
			}
		}
		
		target.setText(text);
	}

	public JComponent getComponent() {
		return panel;
	}

	public void setSelected(boolean flag) {
	}

	public void setHighlighted(boolean flag) {
	}

	public void setSpacing(int i) {
	}

	public void setLayoutMode(int i) {
	}

	public void setDetailComponent(JComponent component) {
	}

	public void setStyle(Severity severity) {
	}

	public void setSelectedFlag(boolean flag) {
	}

	public void clearText(String s) {
	}

	/**
	 * Listens on the whole panel and switches to the hand cursor so the cell reads as clickable.
	 */
	public void addClickListener(MouseListener mouseListener) {
		panel.addMouseListener(mouseListener);
		panel.setCursor(UiTheme.handCursor);
	}

	public void updateCells(SelectionModel selectionModel, Object modelObj, Object clickedCorner) {
	}

	public JComponent getNameComponent() {
		return null;
	}

	public ProtectionCell getChild() {
		return null;
	}

	public void setTitleText(String text) {
		titleLabel.setText(text);
	}

}
