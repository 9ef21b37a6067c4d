/*
 * Base DataSource for leaf items that have no children, parent, descriptor or status, and whose
 * port lookups find nothing. Most accessors are final and return fixed defaults. Subclasses supply
 * the title, subtitle and poll that describeTo and getPorts read.
 */
package unnamed;

public abstract class AbstractSource
    implements DataSource
{

    public AbstractSource()
    {
    }

    public DataSource[] getChildren()
    {
        // A new empty array on each call, so callers can loop over children without a null check.
        return new DataSource[0];
    }

    public String getName()
    {
        return null;
    }

    public final String labelFor(CellRole role)
    {
        return null;
    }

    public final DataSource getParent()
    {
        return null;
    }

    public final UnitComponentType findPort(Poll poll)
    {
        return null;
    }

    public final Poll[] getPorts()
    {
        // The single port is whatever getPoll returns at call time, so it follows any change in
        // the subclass.
        return (new Poll[] {
            getPoll()
        });
    }

    public final ProtectionType getProtectionType()
    {
        return ProtectionType.NON_PROTECTED;
    }

    public final StatusLevel getInfo()
    {
        return null;
    }

    public final boolean isEnabled()
    {
        return false;
    }

    public void setName(String s)
    {
    }

    /**
     * Describes in this order: title, subtitle, poll.
     */
    public final void describeTo(Describer describer)
    {
        describer.setLabel(getTitle());
        describer.setSubtitle(getSubtitle());
        describer.setInfo(getPoll());
    }

    public final Describable getDescriptor()
    {
        return null;
    }
}
