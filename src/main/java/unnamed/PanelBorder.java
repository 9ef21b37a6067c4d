package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class PanelBorder extends AbstractBorder {
    private final int thickness;
    // The line colour; null draws in the component's foreground.
    public Color accentColor;

    public PanelBorder(int thickness) {
        this.thickness = thickness;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(accentColor != null ? accentColor : c.getForeground());
        for (int i = 0; i < thickness; i++) {
            g.drawRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1);
        }
    }

    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(thickness, thickness, thickness, thickness);
        return insets;
    }
}
