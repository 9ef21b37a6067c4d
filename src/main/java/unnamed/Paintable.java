package unnamed;

import java.awt.Graphics;

// A widget whose enabling and painting go through a WidgetPainter.
public interface Paintable {
    void setEnabledState(boolean enabled);

    void paintBase(Graphics graphics);
}
