package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

// Paints a widget normally and, while it is disabled, under a grey veil of the given alpha (0: none).
public final class WidgetPainter {
    private final Paintable target;
    private final int veilAlpha;
    private boolean enabled = true;

    public WidgetPainter(Paintable target, int veilAlpha) {
        this.target = target;
        this.veilAlpha = veilAlpha;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        target.setEnabledState(enabled);
    }

    public void paint(Graphics graphics) {
        target.paintBase(graphics);
        if (!enabled && veilAlpha > 0) {
            Component c = (Component) target;
            graphics.setColor(new Color(128, 128, 128, veilAlpha));
            graphics.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
    }
}
