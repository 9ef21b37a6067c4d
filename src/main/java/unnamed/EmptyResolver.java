/*
 * Resolver that treats every DataSource as unsupported, with no severity, no icon items and no
 * component info.
 */
package unnamed;

public final class EmptyResolver
    implements Resolver
{

    public EmptyResolver()
    {
    }

    public final Severity kindOf(DataSource dsource)
    {
        return Severity.NONE;
    }

    public final IconItem[] itemsOf(DataSource dsource)
    {
        // An empty array rather than null, so callers can loop over it without a check.
        return new IconItem[0];
    }

    public final boolean isSupported(DataSource dsource)
    {
        return false;
    }

    public final UnitComponentType infoOf(DataSource dsource)
    {
        return null;
    }
}
