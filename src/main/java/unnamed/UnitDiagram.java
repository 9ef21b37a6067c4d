package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Draws the units of a terminal in the order of their slots: stacked as in the chassis for an
 * indoor terminal, side by side otherwise. A part with no slot, such as the indoor badge, comes
 * last.
 */
public final class UnitDiagram {
    private final TerminalType type;
    private final JPanel panel = new JPanel(new GridBagLayout());
    private final List slots = new ArrayList();
    private final List parts = new ArrayList();

    public UnitDiagram(TerminalType type) {
        Preconditions.requireNotNull(type);
        this.type = type;
        this.panel.setOpaque(false);
    }

    public final void add(Poll slot, JComponent component) {
        slots.add(new Object[] { slot, component });
    }

    public final void add(JComponent component) {
        parts.add(component);
    }

    public final JComponent build() {
        // A stable sort: the units of one slot keep the order they were added in.
        Collections.sort(slots, new Comparator() {
            public int compare(Object a, Object b) {
                return ((Poll) ((Object[]) a)[0]).compareTo(((Object[]) b)[0]);
            }
        });
        List all = new ArrayList();
        for (int i = 0; i < slots.size(); i++) {
            all.add(((Object[]) slots.get(i))[1]);
        }
        all.addAll(parts);
        panel.removeAll();
        boolean stacked = type.isIndoor();
        for (int i = 0; i < all.size(); i++) {
            panel.add((JComponent) all.get(i), new GridBagConstraints(stacked ? 0 : i, stacked ? i : 0, 1, 1, 0.0, 0.0, 18, 2, new Insets(2, 2, 2, 2), 0, 0));
        }
        return panel;
    }

    public final void refresh() {
        panel.revalidate();
        panel.repaint();
    }
}
