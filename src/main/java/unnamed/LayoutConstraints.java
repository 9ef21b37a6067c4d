package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Grid-bag cells of the status panels, built by LayoutFactory.
 */
public final class LayoutConstraints {
    private LayoutConstraints() {
    }

    public static GridBagConstraints cell(int x, int y) {
        return LayoutFactory.cell(x, y);
    }

    public static GridBagConstraints cellAt(int x, int y, Insets insets) {
        return LayoutFactory.cell(x, y, insets);
    }

    // A cell whose component fills it, without taking spare space.
    public static GridBagConstraints cellFill(int x, int y, Insets insets) {
        return LayoutFactory.cell(x, y, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets);
    }

    public static GridBagConstraints span(int x, int y, int width, int height, double weightx, double weighty, int anchor,
            int fill, Insets insets) {
        return LayoutFactory.cell(x, y, width, height, weightx, weighty, anchor, fill, insets);
    }

    public static GridBagConstraints gridCell(int x, int y, double weightx, double weighty) {
        return LayoutFactory.cell(x, y, weightx, weighty);
    }
}
