/*
 * Builds one bordered row with a value cell in the left column spanning three grid rows. When
 * settings.bordered is set, it also adds a name label, a status label that stays hidden until
 * clearText, and a content panel holding whatever setDetailComponent supplies. Which pieces are
 * added, and where, is decided once in the constructor from the settings. The background follows
 * three flags (primary over highlighted over white, darkened when dimmed) and is recomputed
 * whenever one of them changes. updateCells registers the row with a SelectionModel and makes the
 * whole row clickable.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class ValidationRow implements ProtectionCell {
	public static final Color BORDER_COLOR = Color.GRAY;
	public static final Border BORDER = BorderFactory.createLineBorder(BORDER_COLOR);
	public static final Color BACKGROUND_COLOR = Color.WHITE;

	private final JPanel panel = new JPanel(new GridBagLayout());
	private final ValueCell valueCell;
	private final JLabel nameLabel = new JLabel();
	private final JLabel statusLabel = new JLabel();
	private final JLabel descriptionLabel = new JLabel();
	private final JPanel contentPanel = new JPanel(new BorderLayout());
	private final ValidationSettings settings;
	private boolean primary;
	private boolean highlighted;
	private boolean dimmed;

	public ValidationRow(Icon icon, String field, String value, String desc, ValidationSettings settings) {
		// settings is assigned first because updateNameLabel and buildLayout both read it.
		this.settings = settings;
		valueCell = new ValueCell(settings, field, icon);
		// The value argument lands in the description parameter, which becomes the label text in
		// most modes.
		updateNameLabel(field, value);
		setDescription(desc);

		contentPanel.setOpaque(false);
		statusLabel.setVisible(false);
		statusLabel.setFont(UiTheme.getMediumFont());

		buildLayout();
		setStyle(Severity.INITIAL);
		updateBackground();
	}

	private void buildLayout() {
		panel.setBorder(BORDER);

		JComponent valueComponent = valueCell.component;

		// The value component (left column) spans 3 rows vertically
		panel.add(valueComponent, new GridBagConstraints(
				0, 0, 1, 3, 0, 1.0, GridBagConstraints.NORTH,
				GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

		// Without a border, only the value cell is added; the labels and the content panel are
		// never placed in the panel.
		if (!settings.bordered)
			return;

		valueComponent.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, BORDER_COLOR));

		// The name label to the right of the value cell, taking the spare width
		if (settings.showNameLabel)
			panel.add(nameLabel, new GridBagConstraints(
					1, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.NONE, new Insets(0, 3, 0, 0), 0, 0));

		// The status label in the third column of the first row
		panel.add(statusLabel, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 4, 0, 2), 0, 0));

		// The content panel goes below the labels, or beside the value cell when the name label is hidden
		if (!settings.compact)
			if (settings.showNameLabel)
				panel.add(contentPanel, new GridBagConstraints(1, 1, 2, 1, 0, 0,
						GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
			else
				panel.add(contentPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.NONE,
						new Insets(2, 34, 2, 1), 0, 0));
	}

	private void updateNameLabel(String name, String description) {
		nameLabel.setFont(UiTheme.getBodyFont());
		// In compact mode with hideValue off, the label shows the name alone when nameOnly is set,
		// and "name - description" otherwise. Every other combination shows the description alone;
		// for example, name "Port" and description "On" give "Port - On" in compact mode.
		nameLabel.setText((settings.compact && !settings.hideValue) ?
				settings.nameOnly ? name : name + " - " + description : description);
	}

	private void setDescription(String description) {
		descriptionLabel.setFont(UiTheme.getMediumFont());
		descriptionLabel.setText(description);
		descriptionLabel.setName("descriptionLabel");
	}

	public void setDetailComponent(JComponent component) {
		// This replaces rather than adds, so the content panel holds at most one detail component.
		contentPanel.removeAll();
		contentPanel.add(component, BorderLayout.CENTER);
	}

	public JComponent getComponent() {
		return panel;
	}

	public void setSelected(boolean primary) {
		this.primary = primary;
		updateBackground();
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
		updateBackground();
	}

	private void updateBackground() {
		// Primary wins over highlighted, so a row that is both gets the PrimaryTwo color.
		Color newColor = primary ? UiTheme.getColor("PrimaryTwo") : highlighted ? UiTheme.getColor("PrimaryThree") : BACKGROUND_COLOR;

		// Dimming darkens whichever color was chosen, including the white default.
		if (dimmed)
			newColor = newColor.darker();

		panel.setBackground(newColor);
	}

	public void setSpacing(int offset) {

	}

	public void setLayoutMode(int mode) {

	}

	@Override
	public void setStyle(Severity severity) {
		valueCell.setSeverity(severity);
	}

	@Override
	public void setSelectedFlag(boolean selected) {
		// This flag only darkens the background; it leaves primary and highlighted unchanged.
		this.dimmed = selected;
		updateBackground();
	}

	@Override
	public void addClickListener(MouseListener listener) {
		attachListener(panel, listener);
	}

	/**
	 * Covers the component and every descendant present now. Components added afterwards, such as
	 * a later detail component, get neither the listener nor the cursor. Every descendant must be
	 * a JComponent, or the cast fails.
	 */
	private static void attachListener(JComponent component, MouseListener listener) {
		component.addMouseListener(listener);
		component.setCursor(UiTheme.handCursor);
		Component[] children = component.getComponents();
		for (int i = 0; i < children.length; i++)
			attachListener((JComponent) children[i], listener);
	}

	@Override
	public void clearText(String s) {
		// The status label is hidden after construction and becomes visible on the first call.
		statusLabel.setVisible(true);
		statusLabel.setText(s);
	}

	public void updateCells(SelectionModel model, Object value, Object label) {
		model.register(value, this, label);
		addClickListener(new ValueChangedEvent(model, value));
	}

	@Override
	public JComponent getNameComponent() {
		// Returning null keeps ResultsPanel from attaching an inline name editor to this row.
		return null;
	}

	@Override
	public ProtectionCell getChild() {
		// The row has no separate child cell, so it returns itself.
		return this;
	}
}
