package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * A group of components that can be used only while the group is both active (its unit offers
 * them) and enabled (the panel is).
 */
public final class PeerSetFlag {
    private final List components = new ArrayList();
    private boolean active = true;
    private boolean enabled = true;

    public final void addComponent(Component component) {
        components.add(component);
        component.setEnabled(active && enabled);
    }

    public final void setActive(boolean active) {
        this.active = active;
        apply();
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    private void apply() {
        for (int i = 0; i < components.size(); i++) {
            ((Component) components.get(i)).setEnabled(active && enabled);
        }
    }
}
