/*
 * Renders list entries with one reused panel holding two labels. The left label shows a
 * LabelledValue's text or its own icon, and the right label shows an icon chosen by the type of
 * the value's validity result. Icons for each type must be registered through setValidityIcon
 * before such values are drawn. Every call also sets the tool tip, an accessible description and a
 * background that depends on selection.
 */
package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Displays ValidatedValue objects in a list.
 */
public final class ValidityCellRenderer extends JPanel implements ListCellRenderer
{
    private final JLabel primaryLabel = new JLabel();
    private final JLabel secondaryLabel = new JLabel();

    private final Map icons = new HashMap();

    public ValidityCellRenderer()
    {
        setLayout(new GridBagLayout());

        // The primary label has horizontal weight 1 and takes any spare width, while the secondary
        // label keeps its preferred size to its right.
        add(primaryLabel, new GridBagConstraints(0, 0, 1, 1, 1, 0,
                17, 2,
                new Insets(0, 2, 0, 6), 0, 0));
        add(secondaryLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
                17, 0,
                new Insets(0, 0, 0, 2), 0, 0));

        primaryLabel.setFont(UiTheme.getUserFont());
    }

    public final void setValidityIcon(MessageKey type, Icon icon)
    {
        Preconditions.requireNotNull(type, icon);

        // Each type may be registered once; a repeat fails the assertion, and with assertions off
        // the new icon replaces the old one.
        assert !icons.containsKey(type);

        icons.put(type, icon);
    }

    public final Component getListCellRendererComponent(
            JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus)
    {
        if (value instanceof LabelledValue) {

            // Set the label and icon.

            Icon icon;
            LabelledValue labelledValue = null;
            if (value instanceof LabelledValue) {
                labelledValue = (LabelledValue) value;
                // A value that has an icon shows only that icon, with the text cleared; the
                // label's icon is taken from getIcon in both cases.
                if (labelledValue.hasNoIcon()) {
                    primaryLabel.setText(value.toString());
                } else {
                    primaryLabel.setText("");
                }
                icon = labelledValue.getIcon();
            } else {
                primaryLabel.setText(value.toString());
                icon = null;
            }
            primaryLabel.setIcon(icon);

            // Get the appropriate icon for the message key.

            ValidityCheckResult kind = ((LabelledValue) value).getKind();

            // A type with no registered icon fails the assertion, or with assertions off leaves
            // the right label without an icon.
            Icon secondaryIcon = (Icon)icons.get(kind.type);
            assert secondaryIcon != null :
                    "ValidityCheckResultType " + kind.type + " not installed!";

            secondaryLabel.setIcon(secondaryIcon);

            applyToolTip(this, value);
        } else {
            // For other values the text and status icon are cleared, because the same panel is
            // returned for every row.
            primaryLabel.setText("");
            secondaryLabel.setIcon(null);
        }

        getAccessibleContext().setAccessibleDescription(describeValue(value));

        setBackground(UiTheme.getColor(
                isSelected ? "PrimaryTwo" : "SecondaryThree"));

        return this;
    }

    public final void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);

        primaryLabel.setEnabled(enabled);
        secondaryLabel.setEnabled(enabled);
    }

    /**
     * Sets a tool tip for the input component.
     *
     * @param cell      the component to apply the tool tip to.
     * @param value     the value from which to obtain the tool tip text.
     */
    public static void applyToolTip(JComponent cell, Object value)
    {
        String toolTip = null;
        if (value instanceof LabelledValue) {

            // If possible, use the first message as a tool tip.

            try {
                // Any failure here, such as a missing result or an empty messages array, leaves
                // the tip null, and setToolTipText(null) removes any tip set for an earlier row.
                toolTip = ((LabelledValue) value).getKind().messages[0];
            } catch (Exception e) {
                // leave the tool tip unset
            }
        }
        cell.setToolTipText(toolTip);
    }

    private static String describeValue(Object value)
    {
        String description;
        // Example: a plain value gives "NonValidatedValue", while a labelled one gives
        // "ValidatedValue " followed by its text, a comma and its result's text.
        if (!(value instanceof LabelledValue)) {
            description = "NonValidatedValue";
        } else {
            ValidityCheckResult kindResult = ((LabelledValue) value).getKind();
            description = "ValidatedValue " + value.toString() + ", " +
                    kindResult.toString();
        }
        return description;
    }
}
