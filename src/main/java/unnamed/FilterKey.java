package unnamed;

/**
 * Filter that hides the events the user cleared from the history (see HelpContext).
 */
public final class FilterKey extends AbstractNamedSource {
    private final HelpContext context;

    public FilterKey(final String name, final HelpContext context) {
        super(name);
        Preconditions.requireNotNull(context);
        this.context = context;
        context.addCallback(new Callback2() {
            public void onChange(final ChangeEvent2 event) {
                fireEvent();
            }
        });
    }

    public final boolean matches(final BrowserEvent event) {
        return !context.isExcluded(event.dateTime);
    }
}
