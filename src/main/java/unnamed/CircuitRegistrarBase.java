package unnamed;

import java.awt.Component;

/**
 * A screen shown as a panel of the main frame, with its menu label as the breadcrumb.
 */
public abstract class CircuitRegistrarBase extends ComponentBase {
    public final Component panel;

    public CircuitRegistrarBase(String name, MenuLabel menu, Component panel, ToolkitRef toolkit, Bus terminal, ComponentOption[] options) {
        super(name, menu, panel, toolkit, terminal, options);
        this.panel = panel;
    }

    public final String[] getPanelSettings() {
        return new String[] { menu.label };
    }
}
