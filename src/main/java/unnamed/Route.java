package unnamed;

/**
 * Describes a single route entry.
 */
public final class Route
{
    /** The parent interface */
    public InterfaceType parent;

    /** The first address */
    public Ipv4Address from;

    /** The last address */
    public Ipv4Address to;

    /** The enabled state */
    public boolean enabled;

    /** The mode */
    public RipMode handler;

    /** The configuration */
    public Config config;
    
    /**
     * Creates a new Route.
     */
    public Route
    (
        final InterfaceType parent,
        final Ipv4Address from,
        final Ipv4Address to,
        final boolean enabled,
        final RipMode handler,
        final Config config
    )
    {
        // Validate 
        Preconditions.requireNotNull(parent);

        // Only parent is checked; from, to, handler and config may be null here.
        this.parent = parent;
        this.from = from;
        this.to = to;
        this.enabled = enabled;
        this.handler = handler;
        this.config = config;
    }

    /**
     * Creates a new Route covering all addresses.
     *
     * @param parent The parent interface.
     * @param r The route whose other settings are copied.
     */
    public Route(final InterfaceType parent, final Route r) {
        // parent is not checked here. r must be non-null, since its fields are read below.
        this.parent = parent;

        // These routes are essentially pass all
        this.from = new Ipv4Address("0.0.0.0");
        this.to = new Ipv4Address("255.255.255.255");

        // Both routes then refer to the same handler and config objects.
        this.enabled = r.enabled;
        this.handler = r.handler;
        this.config = r.config;
    }

    public final void setFrom(final Ipv4Address from) {
        // Unlike the first constructor, this rejects a null from.
        Preconditions.requireNotNull(from);
        this.from = from;
    }
}
