package unnamed;

/**
 * This class implements a view of the protection state of a component. It requires a
 * virtual component to provide information about this protection configuration.
 */
public final class InterfacePanel extends AbstractItem implements PortalView
{
	private final ProtectionModel tableSource;

	private final ComponentModel component;

	private boolean active = false;

	public InterfacePanel(ProtectionModel table, ComponentModel component, ViewContext parent)
	{
		super(parent);

		Preconditions.requireNotNull(table, component);

		tableSource = table;
		this.component = component;

		// Only the protection table is a source. The component is queried directly.
		addDependency(tableSource);
	}

	public final ProtectionType getProtection()
	{
		return tableSource.getType(component.getNodeId());
	}

	public final boolean isAvailable()
	{
		return active;
	}

	public final boolean isReadOnly()
	{
		return component.isLocked();
	}

	public final boolean isRemovable()
	{
		return component.canRemove();
	}

	public final String getPrimaryLabel()
	{
		return component.getComponentName();
	}

	public final String getSecondaryLabel()
	{
		return component.getDescription();
	}

	/**
	 * This returns the component type of the logical component.
	 */
	public final UnitComponentType getComponentType()
	{
		ChannelState deviceView = component.getLogicalComponent();
		return deviceView.getType();
	}

	public final UnitComponentType getSecondaryComponentType()
	{
		ChannelState deviceView = component.getPhysicalComponent();
		return deviceView.getType();
	}

	public final void refresh()
	{
		updateActive();
	}

	/**
	 * This panel is active when the protection table is loaded and the
	 * component has a protection other than the two excluded ones.
	 */
	private void updateActive()
	{
		// Recomputed only through refresh. The panel stays inactive until the table is loaded.
		boolean active = false;
		if(tableSource.isLoaded())
		{
			try
			{
				ProtectionType option = getProtection();

				assert option != null;

				// Null, RING_PROTECTION_7 and NON_PROTECTED leave the panel inactive. A lookup
				// exception also leaves it inactive when assertions are disabled.
				if(option == null || option == ProtectionType.RING_PROTECTION_7 ||
					option == ProtectionType.NON_PROTECTED)
				{
					// these protection types do not make this panel active.
				}
				else
				{
					active = true;
				}
			}
			catch(Exception ex)
			{
				assert false;
			}
		}

		// The field is written once, after all the checks.
		this.active = active;
	}

}
