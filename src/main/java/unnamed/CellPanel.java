package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import java.awt.GridBagLayout;
import javax.swing.JPanel;

/**
 * The outer panel of a ProtectionPanel: it paints its background even when not opaque, so the
 * cell colour shows inside its border, and takes cellSize as its size when one is set.
 */
public final class CellPanel extends JPanel {
    public Dimension cellSize;

    public CellPanel() {
        super(new GridBagLayout());
    }

    public Dimension getPreferredSize() {
        return cellSize != null ? cellSize : super.getPreferredSize();
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        super.paintComponent(g);
    }
}
