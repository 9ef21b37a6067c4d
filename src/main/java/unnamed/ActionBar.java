package unnamed;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * The margin between the two columns of a results panel. Each layout pass marks where the circuit
 * boxes of both columns stand; the circuits of the selected system are drawn as bars beside their
 * boxes, on the side of the column that holds them.
 */
public final class ActionBar extends JPanel {
    private final List pending = new ArrayList();
    private List markers = new ArrayList();
    private List circuits = new ArrayList();
    private List actions = new ArrayList();

    public ActionBar() {
        setOpaque(false);
    }

    public final void reset() {
        pending.clear();
    }

    public final void addMarker(Circuit circuit, boolean left, int top, int bottom) {
        pending.add(new Marker(circuit, left, top, bottom));
    }

    public final void commit() {
        markers = new ArrayList(pending);
        repaint();
    }

    public final void setCircuits(Circuit[] circuits) {
        this.circuits = Arrays.asList(circuits);
        repaint();
    }

    public final void clear() {
        setCircuits(new Circuit[0]);
    }

    // The bundles of the terminal, offered beside the selected system's circuits.
    public final void setActions(List actions) {
        this.actions = new ArrayList(actions);
        repaint();
    }

    protected final void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(UiTheme.getColor("PrimaryTwo"));
        for (Iterator i = markers.iterator(); i.hasNext();) {
            Marker m = (Marker) i.next();
            if (circuits.contains(m.circuit)) {
                g.fillRect(m.left ? 0 : getWidth() - 4, m.top, 4, Math.max(1, m.bottom - m.top));
            }
        }
    }

    private static final class Marker {
        final Circuit circuit;
        final boolean left;
        final int top;
        final int bottom;

        Marker(Circuit circuit, boolean left, int top, int bottom) {
            this.circuit = circuit;
            this.left = left;
            this.top = top;
            this.bottom = bottom;
        }
    }
}
