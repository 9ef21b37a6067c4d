/*
 * Transparent panel that paints its normal Swing content and then each registered Overlay on top,
 * passing the panel's current size.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import javax.swing.JPanel;

public final class OverlayPanel extends JPanel
{

    public OverlayPanel()
    {
        overlays = new HashSet();
        setOpaque(false);
        setBackground(Color.WHITE);
    }

    public final void addOverlay(Overlay overlay)
    {
        // A HashSet, so adding the same overlay twice has no effect, and the painting order is not
        // defined.
        overlays.add(overlay);
    }

    public final void paint(Graphics g)
    {
        super.paint(g);
        for(Iterator iterator = overlays.iterator(); iterator.hasNext();)
        {
            Overlay overlay = (Overlay)iterator.next();
            // Each overlay draws on its own copy of the graphics, disposed afterwards, so
            // transforms or clips it sets do not reach the next overlay.
            Graphics graphics = g.create();
            overlay.paintOverlay((Graphics2D)graphics, getSize());
            graphics.dispose();
        }

    }

    private Set overlays;
}
