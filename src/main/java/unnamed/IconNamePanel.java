/*
 * Shows a one-row strip of an optional icon, a heading-font custom name and a detail text, laid
 * out left to right in a GridBagLayout. A filler panel takes the spare width. The custom name's
 * width is capped by maxNameWidth. The detail label's text is rebuilt whenever the custom name or
 * the detail changes, so the "- " separator appears only when both are shown.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class IconNamePanel extends JPanel {
    private final JLabel iconLabel = new JLabel();
    /**
     * Upper bound in pixels on the custom name's preferred width; the default leaves the width
     * uncapped.
     */
    public int maxNameWidth = Integer.MAX_VALUE;
    private final JLabel customNameLabel = new JLabel() {
        @Override
        public final Dimension getPreferredSize() {
            final Dimension dimension = super.getPreferredSize();
            return new Dimension(Math.min(getMaxNameWidth(IconNamePanel.this), dimension.width), dimension.height);
        }
    };
    private JLabel nameLabel = new JLabel();
    private String detail;

    public IconNamePanel() {
        super(new GridBagLayout());

        iconLabel.setName("iconLabel");
        iconLabel.setOpaque(false);
        iconLabel.setVisible(false);

        customNameLabel.setName("customNameLabel");
        customNameLabel.setFont(UiTheme.getHeadingFont());
        customNameLabel.setOpaque(false);

        nameLabel.setName("nameLabel");
        nameLabel.setFont(UiTheme.getBodyFont());
        nameLabel.setOpaque(false);

        setOpaque(false);
        // Anchor 17 and fill 1 are GridBagConstraints.WEST and BOTH; the right insets of 6 and 3
        // pixels space the labels apart.
        add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(0, 0, 0, 6), 0, 0));
        add(customNameLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(0, 0, 0, 3), 0, 0));
        add(nameLabel, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 17, 1, new Insets(0, 0, 0, 0), 0, 0));
        add(new JPanel(), LayoutFactory.cell(3, 0, 1.0D, 0.0D));
    }

    public final void setIcon(Icon icon) {
        iconLabel.setVisible(icon != null);
        iconLabel.setIcon(icon);
    }

    public final void setCustomName(String s) {
        customNameLabel.setVisible(true);
        // An empty string is shown as "Unnamed"; null is passed through unchanged.
        customNameLabel.setText(s != null && s.length() == 0 ? "Unnamed" : s);
        refreshNameLabel();
    }

    public final void setDetail(String s) {
        detail = s;
        refreshNameLabel();
    }

    private void refreshNameLabel() {
        final JLabel label;
        // Example: custom name "Rack" with detail "Slot 3" gives the detail label "- Slot 3";
        // after hideCustomName the same detail shows as "Slot 3".
        if (detail == null || customNameLabel.getText() == null || !customNameLabel.isVisible()) {
            label = nameLabel;
            label.setText(detail);
        } else {
            label = nameLabel;
            label.setText((new StringBuffer()).append("- ").append(detail).toString());
        }
    }

    public final void hideCustomName() {
        customNameLabel.setVisible(false);
        refreshNameLabel();
    }

    public static int getMaxNameWidth(IconNamePanel indicator) {
        return indicator.maxNameWidth;
    }
}
