package unnamed;

/**
 * A factory that creates the views for components.
 */
public final class ExtendedPanel extends ComponentFactoryBase
{
	public ExtendedPanel(ComponentHost parent, TerminalType reader, Bus server,
						CommandKey executer, ChannelState device,
						Timing reporter)
	{
		super(parent, reader, server, executer, device, reporter);
	}

	/**
	 * Creates the view for the given component type.
	 */
	public final Observable create(ComponentType typeCode, ViewContext ls)
	{
		// Passes straight to the base factory with no change to the type or context.
		return super.create(typeCode, ls);
	}
}
