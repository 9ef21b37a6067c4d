/*
 * Answers Resolver queries about a DataSource by delegating to a required CircuitStatusTableModel,
 * with fixed fallback answers while it is not ready. Component kinds come from an optional
 * StatusSource, looked up by the component's address.
 */
package unnamed;

public final class DataSourceAdapter implements Resolver {
    private final CircuitStatusTableModel source;
    private final StatusSource secondary;
    
    public DataSourceAdapter(final CircuitStatusTableModel source, final StatusSource alternateRoot) {
        Preconditions.requireNotNull(source);
        this.source = source;
        this.secondary = alternateRoot;
    }
    
    public final Severity kindOf(final DataSource component) {
        // Checked before readiness, so unexpected components report UNEXPECTED even while the
        // source is not ready.
        if (component instanceof UnexpectedLogicalComponent)
            return Severity.UNEXPECTED;
        
        if (!this.source.isReady())
            return Severity.NOT_AVAILABLE;
        
        return this.source.getSeverityFor(component);
    }

    public final boolean isSupported(final DataSource component) {
        // While not ready, every component counts as supported; once ready, the answer is
        // source.hasErrors.
        if (!this.source.isReady())
            return true;
        
        return this.source.hasErrors(component);
    }

    public final IconItem[] itemsOf(final DataSource component) {
        if (!this.source.isReady())
            return new IconItem[0];
        
        try {
            return this.source.getAllocationsFor(component);
        }
        catch (RuntimeException e) {
            return new IconItem[0];
        }
    }

    public final UnitComponentType infoOf(final DataSource component) {
        // secondary may be null. A missing or unready source, a null address or an unknown address
        // each give NONE.
        if (secondary == null || !secondary.isReady())
            return UnitComponentType.NONE;
                
        final Address address = component.getAddress();
        if (address == null)
            return UnitComponentType.NONE;
        
        final PhysicalComponent child = secondary.find(address);
        if (child == null)
            return UnitComponentType.NONE;
        
        return child.getComponentKind();
    }
}
