package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

/**
 * Labels that share one width, the widest preferred width among them.
 */
public final class LabelGroup {
    private final List labels = new ArrayList();

    public void add(JLabel label) {
        if (!labels.contains(label)) {
            labels.add(label);
        }
        int width = 0;
        for (Iterator it = labels.iterator(); it.hasNext();) {
            JLabel each = (JLabel) it.next();
            each.setPreferredSize(null);
            width = Math.max(width, each.getPreferredSize().width);
        }
        for (Iterator it = labels.iterator(); it.hasNext();) {
            JLabel each = (JLabel) it.next();
            each.setPreferredSize(new Dimension(width, each.getPreferredSize().height));
        }
    }
}
