package unnamed;

import java.awt.GridBagConstraints;
import java.awt.Insets;

// Grid-bag constraints: a plain cell anchored top-left, or one that takes the spare space.
public final class LayoutFactory {
    private LayoutFactory() {
    }

    public static GridBagConstraints cell(int x, int y) {
        return cell(x, y, new Insets(0, 0, 0, 0));
    }

    public static GridBagConstraints cell(int x, int y, Insets insets) {
        return cell(x, y, 1, 1, insets);
    }

    public static GridBagConstraints cell(int x, int y, int width, int height, Insets insets) {
        return cell(x, y, width, height, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets);
    }

    public static GridBagConstraints cell(int x, int y, double weightx, double weighty) {
        return cell(x, y, 1, 1, weightx, weighty, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
    }

    public static GridBagConstraints cell(int x, int y, int width, int height, double weightx, double weighty,
            int anchor, int fill, Insets insets) {
        return new GridBagConstraints(x, y, width, height, weightx, weighty, anchor, fill, insets, 0, 0);
    }

    public static GridBagConstraints fill(int x, int y) {
        return fill(x, y, new Insets(0, 0, 0, 0));
    }

    public static GridBagConstraints fill(int x, int y, Insets insets) {
        return cell(x, y, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, insets);
    }
}
