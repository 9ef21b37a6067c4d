package unnamed;

import java.awt.Component;

/**
 * A screen of the main window, chosen with the menu item of its key: the component it shows, the
 * menu label its breadcrumbs come from, and the host that shows it.
 */
public abstract class ComponentBase implements OwnerComponent, ActionContext {
    private final String name;
    public final MenuLabel menu;
    public final Component component;
    // The terminal whose data the screen shows.
    public final Bus terminal;

    public ComponentBase(String name, MenuLabel menu, Component component, ToolkitRef toolkit, Bus terminal, ComponentOption[] options) {
        Preconditions.requireNotNull(name, menu, component, toolkit);
        this.name = name;
        this.menu = menu;
        this.component = component;
        this.terminal = terminal;
        // From now on the menu item of the key shows this screen.
        StateListener.getInstance().register(name, new ShowScreenAction(toolkit, this));
    }

    public final String getName() {
        return name;
    }

    /**
     * Loads what the component shows: a component that loads models of its own tells the observer
     * how that goes; any other is loaded at once.
     */
    public void subscribe(Observer observer) {
        if (component instanceof OwnerComponent) {
            ((OwnerComponent) component).subscribe(observer);
        } else {
            ProgressEvent loaded = new ProgressEvent(this);
            loaded.type = 2;
            observer.onProgress(loaded);
        }
    }

    /**
     * Shows the screen in the frame; the one-argument form hides it.
     */
    public abstract void applyTo(MainFrame frame, ActionContext context);

    public abstract void applyTo(MainFrame frame);
}
