package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * An arrow drawn over a unit diagram from one cell to another: the Rx or Tx path of a link, or a
 * cross path between its two units. OverlayLayout places it over the cells; its tooltip is the
 * note given.
 */
public final class LinkLine extends JComponent {
    private static final int HEAD = 6;
    // Where the arrow meets its cells: the facing edges, or both left or both right edges.
    private static final int FACING = 0, LEFT = 1, RIGHT = 2;

    private final ProtectionCell from;
    private final ProtectionCell to;
    private final Point offset;
    private final Color color;
    private final Color fill;
    private final int side;
    private Point start = new Point();
    private Point end = new Point();

    private LinkLine(ProtectionCell from, ProtectionCell to, Point offset, Color color, Color fill, String note, int side) {
        this.from = from;
        this.to = to;
        this.offset = offset;
        this.color = color;
        this.fill = fill;
        this.side = side;
        setOpaque(false);
        setToolTipText(note);
    }

    public static LinkLine rxLine(ProtectionCell from, ProtectionCell to, Point offset, Color color, Color fill, String note) {
        return new LinkLine(from, to, offset, color, fill, note, FACING);
    }

    public static LinkLine txLine(ProtectionCell from, ProtectionCell to, Point offset, Color color, Color fill, String note) {
        return new LinkLine(from, to, offset, color, fill, note, FACING);
    }

    public static LinkLine crossFromLeft(ProtectionCell from, ProtectionCell to, Point offset, Color color, Color fill, String note) {
        return new LinkLine(from, to, offset, color, fill, note, LEFT);
    }

    public static LinkLine crossFromRight(ProtectionCell from, ProtectionCell to, Point offset, Color color, Color fill, String note) {
        return new LinkLine(from, to, offset, color, fill, note, RIGHT);
    }

    // Takes the bounds that join the two cells as they now lie in the overlay.
    final void place(Container overlay) {
        Rectangle a = SwingUtilities.convertRectangle(from.getComponent().getParent(), from.getComponent().getBounds(), overlay);
        Rectangle b = SwingUtilities.convertRectangle(to.getComponent().getParent(), to.getComponent().getBounds(), overlay);
        Point p = new Point((int) a.getCenterX(), (int) a.getCenterY());
        Point q = new Point((int) b.getCenterX(), (int) b.getCenterY());
        if (side == LEFT) {
            p.x = a.x;
            q.x = b.x;
        } else if (side == RIGHT) {
            p.x = a.x + a.width;
            q.x = b.x + b.width;
        } else if (a.x + a.width <= b.x || b.x + b.width <= a.x) {
            p.x = a.x + a.width <= b.x ? a.x + a.width : a.x;
            q.x = a.x + a.width <= b.x ? b.x : b.x + b.width;
        } else {
            p.y = a.y + a.height <= b.y ? a.y + a.height : a.y;
            q.y = a.y + a.height <= b.y ? b.y : b.y + b.height;
        }
        p.translate(offset.x, offset.y);
        q.translate(offset.x, offset.y);
        Rectangle bounds = new Rectangle(p);
        bounds.add(q);
        bounds.grow(HEAD, HEAD);
        start = new Point(p.x - bounds.x, p.y - bounds.y);
        end = new Point(q.x - bounds.x, q.y - bounds.y);
        setBounds(bounds);
    }

    protected final void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(color);
        g2.setStroke(new BasicStroke(2));
        g2.drawLine(start.x, start.y, end.x, end.y);
        double angle = Math.atan2(end.y - start.y, end.x - start.x);
        Polygon head = new Polygon();
        head.addPoint(end.x, end.y);
        head.addPoint((int) (end.x - HEAD * Math.cos(angle - 0.5)), (int) (end.y - HEAD * Math.sin(angle - 0.5)));
        head.addPoint((int) (end.x - HEAD * Math.cos(angle + 0.5)), (int) (end.y - HEAD * Math.sin(angle + 0.5)));
        g2.setColor(fill);
        g2.fillPolygon(head);
        g2.setColor(color);
        g2.setStroke(new BasicStroke(1));
        g2.drawPolygon(head);
        g2.dispose();
    }
}
