package unnamed;

public final class CircuitRegistrar extends CircuitRegistrarBase
{

    public CircuitRegistrar()
    {
    }

    public final void onMessage(Observer observer)
    {
    }

    /**
     * The frame is checked only when assertions are on. The context argument is not used.
     */
    public final void register(MainFrame frame, ActionContext context)
    {
        if(CircuitRegistrar.class.desiredAssertionStatus() && frame == null)
            throw new AssertionError();
        frame.showPanel(panel, getPanelSettings());
    }

    /**
     * This hides the same panel that register shows.
     */
    public final void unregister(MainFrame frame)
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
