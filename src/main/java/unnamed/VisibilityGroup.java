package unnamed;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

// Components shown together: none while the group is inactive, each by its own flag while it is active.
public final class VisibilityGroup {
    private final Map shown = new LinkedHashMap();
    private boolean active;

    public void add(JComponent component) {
        shown.put(component, Boolean.TRUE);
        component.setVisible(active);
    }

    public void setActive(boolean active) {
        this.active = active;
        for (Iterator it = shown.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            ((JComponent) entry.getKey()).setVisible(active && ((Boolean) entry.getValue()).booleanValue());
        }
    }

    public void setVisible(JComponent component, boolean visible) {
        shown.put(component, Boolean.valueOf(visible));
        component.setVisible(active && visible);
    }
}
