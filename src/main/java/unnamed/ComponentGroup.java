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
    private boolean enabled = true;
    private boolean active = true;
    private boolean visible = true;

    public void add(Component component) {
        components.add(component);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    // An inactive group stays disabled; it takes its enabled state again when it is active.
    public void setActive(boolean active) {
        this.active = active;
        apply();
    }

    // The model's availability: an unavailable group stays disabled, as an inactive one does.
    public void setAvailable(boolean available) {
        setActive(available);
    }

    // Whether the panel of the group is shown: a hidden group stays disabled.
    public void setVisibleState(boolean visible) {
        this.visible = visible;
        apply();
    }

    // Gives the components their state again, as after they are laid out anew.
    public void reset() {
        apply();
    }

    // Lets go of the components when their screen is closed.
    public void release() {
        components.clear();
    }

    private void apply() {
        for (Iterator i = components.iterator(); i.hasNext();) {
            ((Component) i.next()).setEnabled(enabled && active && visible);
        }
    }
}
