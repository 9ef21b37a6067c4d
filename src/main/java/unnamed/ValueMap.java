package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Radio buttons that each stand for a value, one selected at a time.
 */
public final class ValueMap {
    private final Map values = new LinkedHashMap();
    private final ButtonGroup group = new ButtonGroup();

    public void put(AbstractButton button, Object value) {
        values.put(button, value);
        group.add(button);
    }

    // Selects the button of the value; none when no button stands for it.
    public void select(Object value) {
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue().equals(value)) {
                ((AbstractButton) entry.getKey()).setSelected(true);
                return;
            }
        }
        group.clearSelection();
    }

    public Object selected() {
        for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (((AbstractButton) entry.getKey()).isSelected()) {
                return entry.getValue();
            }
        }
        return null;
    }
}
