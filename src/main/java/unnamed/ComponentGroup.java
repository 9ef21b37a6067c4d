package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Components that are enabled and disabled together.
 */
public final class ComponentGroup {
    private final List components = new ArrayList();

    public void add(Component component) {
        components.add(component);
    }

    public void setEnabled(boolean enabled) {
        for (Iterator i = components.iterator(); i.hasNext();) {
            ((Component) i.next()).setEnabled(enabled);
        }
    }
}
