/*
 * Describes a link built from a port readback source and link settings; it observes both and fires
 * a change on any update from either. The name, signal type, port counts and port names fall back
 * to "Unknown Link", E1, zero and "Unknown Port n" while the port data is missing. The protection
 * options offered depend on whether the link settings report an electrical link.
 */
package unnamed;


public final class LinkSummary
    extends AbstractItem
        implements ElementProvider
{
    private final ReadbackSource portSource;
    private final LinkSettings linkSource;

    public LinkSummary(ReadbackSource portSource_, LinkSettings linkSource_, ViewContext context_)
    {
        super(context_);

        Preconditions.requireNotNull(portSource_, linkSource_);

        portSource = portSource_;
        linkSource = linkSource_;

        addDependency((Displayable) portSource, true);
        addDependency((Displayable) linkSource, true);

        observe((Observable) portSource);
        observe(linkSource);
    }


	public String getName()
    {
        final String name;
		if (portSource.hasData())
			name = portSource.getData().name + " Link";
		else
			name = "Unknown Link";

		return name;
    }


	public SignalType getType()
    {
        if (portSource.hasData())
            return portSource.getData().signalType;

		return SignalType.E1;
    }

    public int getPortCount(CellRole role)
    {
        Preconditions.requireNotNull(role);

        int count = 0;

		// The PRIMARY group reads primaryCount from the data, and SECONDARY asks the source for
		// getSecondaryCount; any other group gives 0.
		if (portSource.hasData() && role.getGroup() == CellRole.PRIMARY)
			count = portSource.getData().primaryCount;
		else if (portSource.hasData() && role.getGroup() == CellRole.SECONDARY)
			count = portSource.getSecondaryCount();

        return count;
    }

    public String getPortName(CellRole role, int index)
    {
        Preconditions.requireNotNull(role);

        String name;

		// Ports are numbered from 1. With a count of 2, index 2 gives "Port 2", while index 3
		// gives "Unknown Port 3", and so does index 0 ("Unknown Port 0").
		if (portSource.hasData() && index > 0 && index <= getPortCount(role))
			name = "Port " + index;
		else
			name = "Unknown Port " + index;

		return name;
    }

    public ProtectionType[] getOptions()
    {
        // Missing link data counts as not electrical, so the five-option list with
        // FREQUENCY_DIVERSITY is returned. Each call builds a new array.
        boolean electrical = linkSource.hasData() && linkSource.isElectrical();
        
		if (electrical)
        {
            return new ProtectionType[]
            {
                ProtectionType.HOT_STANDBY,
                ProtectionType.RING_PROTECTION_7,
                ProtectionType.SPACE_DIVERSITY,
                ProtectionType.DUAL_DIVERSITY,
            };
        }
		else
        {
            return new ProtectionType[]
            {
                ProtectionType.FREQUENCY_DIVERSITY,
                ProtectionType.HOT_STANDBY,
                ProtectionType.RING_PROTECTION_7,
                ProtectionType.SPACE_DIVERSITY,
                ProtectionType.DUAL_DIVERSITY,
            };
        }
    }

    public void onChange(final ChangeEvent2 event)
    {
        super.onChange(event);
        fireChanged();
    }

    // The port counts and names, as the element's views ask for them.
    public int indexOf(CellRole role)
    {
        // Returns the port count for the role, not a position.
        return getPortCount(role);
    }

    public String formatValue(CellRole role, int index)
    {
        return getPortName(role, index);
    }
}
