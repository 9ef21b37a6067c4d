/*
 * Lookups of severity, support, icon items and component info for a DataSource.
 */
package unnamed;

public interface Resolver
{

    public abstract Severity kindOf(DataSource dsource);

    public abstract boolean isSupported(DataSource dsource);

    public abstract IconItem[] itemsOf(DataSource dsource);

    public abstract UnitComponentType infoOf(DataSource dsource);
}
