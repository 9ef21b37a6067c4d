package unnamed;

// Whether the outdoor unit of one radio is present, as the presence mediator tells.
public final class OduPresenceModel extends AbstractItem {
    private final Poll poll;
    private final PresenceMediator mediator;
    private boolean present;

    public OduPresenceModel(Poll poll, PresenceMediator mediator, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(poll, mediator);
        this.poll = poll;
        this.mediator = mediator;
        addDependency(mediator, true);
        observe(mediator);
    }

    public boolean isPresent() {
        return present;
    }

    public void refreshState() {
        present = mediator.isOduPresent(poll);
    }

    public void onChange(ChangeEvent2 event) {
        super.onChange(event);
        refreshState();
        fireChanged();
    }
}
