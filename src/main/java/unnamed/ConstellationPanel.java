/*
 * Shows a ConstellationModel's points as faint dots on a 256x256 image. Each change event from the
 * model draws the current points onto the existing image without clearing it, so dots build up
 * until the background is refilled. A refill happens when the inner panel is created and whenever
 * it is enabled or disabled, and each refill starts a fresh image.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class ConstellationPanel extends AbstractItem implements PointDisplay {
    private DotPanel panel;
    private ConstellationModel model;
    
    /**
     * Color(40 << 24, true) sets only the alpha byte, giving black at 40 of 255 opacity, so
     * repeated hits on the same pixel grow darker.
     */
    private static final Color DOT_COLOR = new Color(40 << 24, true);
    
    // colors
    private static final Color ENABLED_COLOR = Color.WHITE;
    private static final Color DISABLED_COLOR = Color.LIGHT_GRAY;

    public ConstellationPanel(final ViewContext viewContext, final ConstellationModel model) {
        super(viewContext);
        
        this.model = model;
        this.addDependency(this.model);
        this.observe((Observable) this.model);
        
        this.createPanel();
    }
    
    public final void onChange(final ChangeEvent2 ce) {
        super.onChange(ce);
        
        // Events from any other source get only the base handling.
        if (ce.getSource() == this.model) {
            this.refreshDots();
        }
    }
    
    private void createPanel() {
        this.panel = new DotPanel();
    }

    // 256x256 image on which the constellation points are drawn
    private final class DotPanel extends JPanel {
        public BufferedImage image;

        {
            // Runs before the inner panel is used, so drawPoints and paintComponent always have an
            // image.
            this.fillBackground(Color.GRAY);
            this.setMinimumSize(new Dimension(256, 256));
            this.setPreferredSize(new Dimension(256, 256));
            this.setOpaque(false);
        }

        public final void drawPoints(final Point[] points) {
            // Draws onto the current image without clearing it, so points from earlier updates
            // remain.
            final Graphics2D graphics = (Graphics2D)this.image.getGraphics();
            for (int i = 0; i < points.length; i++) {
                graphics.setColor(getDotColor());
                final Point p = points[i];
                // drawRect with width and height 1 outlines a 2x2 pixel square at the point.
                graphics.drawRect((int) p.getX(), (int) p.getY(), 1, 1);
            }
            this.repaint();
        }

        public final void setEnabled(final boolean enabled) {
            super.setEnabled(enabled);
            // Replacing the image drops every drawn dot; they return only with the next model
            // change.
            this.fillBackground(enabled ? getEnabledColor() : getDisabledColor());
        }

        public final void paintComponent(final Graphics g) {
            // Paints only the image, at the origin; anything outside 256x256 is left unpainted.
            g.drawImage(this.image, 0, 0, this);
        }

        private void fillBackground(final Color color) {
            this.image = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
            final Graphics g = this.image.getGraphics();
            g.setColor(color);
            g.fillRect(0, 0, 256, 256);
            this.repaint();
        }
    }
    
    public final JComponent getComponent() {
        return this.panel;
    }

    private void refreshDots() {
        this.panel.drawPoints(this.model.getPoints());
    }
    
    public static Color getDotColor() {
        return DOT_COLOR;
    }
    
    public static Color getEnabledColor() {
        return ENABLED_COLOR;
    }
    
    public static Color getDisabledColor() {
        return DISABLED_COLOR;
    }
}
