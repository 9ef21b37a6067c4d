/*
 * Registers a panel with a main frame. applyTo with an action context shows the panel using the
 * base class's panel settings, and applyTo without one hides it. The message, clear, enable and
 * stop callbacks do nothing, and the constructor only passes its arguments on to the base class.
 */
package unnamed;

public final class CircuitRegistrar extends CircuitRegistrarBase
{

    public CircuitRegistrar(String name, MenuLabel menu, java.awt.Component panel, ToolkitRef toolkit, Bus terminal, ComponentOption[] options)
    {
        super(name, menu, panel, toolkit, terminal, options);
    }

    public final void onMessage(Observer observer)
    {
    }

    public final void applyTo(MainFrame frame, ActionContext context)
    {
        // With assertions enabled a null frame raises AssertionError here; with them disabled, the
        // next call fails on the null frame.
        if(CircuitRegistrar.class.desiredAssertionStatus() && frame == null)
            throw new AssertionError();
        frame.showPanel(panel, getPanelSettings());
    }

    /**
     * This hides the same panel that applyTo(frame, context) shows.
     */
    public final void applyTo(MainFrame frame)
    {
        if(CircuitRegistrar.class.desiredAssertionStatus() && frame == null)
            throw new AssertionError();
        frame.hidePanel(panel);
    }

    public final void clear()
    {
    }

    public final void setEnabled(boolean flag)
    {
    }

    public final void stop()
    {
    }
}
