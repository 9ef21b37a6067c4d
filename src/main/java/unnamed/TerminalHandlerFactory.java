package unnamed;

/**
 * Chooses the shared label provider for a terminal type.
 */
public final class TerminalHandlerFactory {

    private final ComponentLabels primaryHandler;
    private final DumbHandler fallbackHandler;

    public TerminalHandlerFactory() {
        fallbackHandler = new DumbHandler();
        primaryHandler = new ComponentLabels();
    }

    /**
     * Both outdoor types share one ComponentLabels per factory, and indoor types share one
     * DumbHandler. Any other type returns null, but with assertions enabled the assertion fails
     * first. A null type throws NullPointerException.
     */
    public final LabelProvider handlerFor(TerminalType tt) {
        if(tt == TerminalType.OUTDOOR_SMALL
            || tt == TerminalType.OUTDOOR_LARGE)
        {
            return primaryHandler;
        }
        if(tt.isIndoor() == true) {
            return fallbackHandler;
        }
        assert false : "Terminal type "+tt+" not supported";
        return null;
    }
}
/* vim: set et ai ts=4 sw=4: */
