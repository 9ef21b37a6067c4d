package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;

public interface Overlay {
    void paintOverlay(Graphics2D g, Dimension size);
}
