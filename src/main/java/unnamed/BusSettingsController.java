package unnamed;

// Validates settings against the terminal bus and keeps the last polled
// bus state, refreshing it when the settings or the poller change.
public final class BusSettingsController extends AbstractItem
        implements SettingsListener {

    // Shared results returned by the validators.
    private static final ValidityCheckResult okResult =
            ValidityCheckResult.getValid();
    private static final ValidityCheckResult errorResult =
            ValidityCheckResult.create(MessageKey.ERROR,
                    new String[] {
                        "This setting is incompatible with the terminal bus configuration."});

    private final Bus2 bus;
    private final SettingsModel settings;
    private final PollBase reader;
    private final CompatibilityFilterModel provider;

    // Last polled state of the bus.
    private BusState state = BusState.DEFAULT;

    // Tracks and listens to the settings, the poller and the provider.
    public BusSettingsController(
            ViewContext vc, Bus2 aElementId,
            SettingsModel aSettings,
            PollBase aPoller,
            CompatibilityFilterModel aProvider) {

        super(vc);
        Preconditions.requireNotNull(aElementId, aSettings, aPoller,
                aProvider);

        this.bus = aElementId;
        this.settings = aSettings;
        this.reader = aPoller;
        this.provider = aProvider;

        addDependency(settings);
        addDependency(reader);
        addDependency(provider);

        observe((Observable) settings);
        observe((Observable) reader);
        observe((Observable) provider);
    }

    // Accepts the capacity only if its signal type supports the provider's setting.
    public final ValidityCheckResult validateCapacity(Capacity cap) {

        Preconditions.requireNotNull(cap);

        // Starts from the error result, so a capacity with no signal type is rejected.
        ValidityCheckResult status = errorResult;

        SignalType busType = cap.signalType;
        if (busType != null) {
            if (busType.supportsType(provider.severity)) {
                status = okResult;
            }
        }

        return status;
    }

    /**
     * Every non-null request is accepted; a null request fails the precondition.
     */
    public final ValidityCheckResult validateRequest(Modulation2 req) {

        Preconditions.requireNotNull(req);

        return okResult;
    }


    public final void activate() {

        super.activate();

        // The state is polled once on activation; after that it is refreshed only by change
        // events.
        pollBusState();
    }

    public final void onChange(ChangeEvent2 e) {

        super.onChange(e);

        // Settings or poller changes can alter the bus state, so it is polled again; pollBusState
        // notifies only on a real change.
        if (e.getSource() == settings ||
                e.getSource() == reader) {

            pollBusState();
        } else
        if (e.getSource() == provider) {

            // A provider change affects validation but not the bus state, so listeners are told
            // directly.
            fireChanged();
        } else {

            // Only the three sources registered in the constructor are expected here.
            assert false;
        }
    }

    // Polls the bus; a failed poll counts as the default state.
    private void pollBusState() {

        PollResult pr = null;
        try {
            pr = reader.poll(bus);

        } catch (Exception ex) {
        }

        // A null poll result or a null state falls back to DEFAULT, so state never becomes null
        // and the equals call below is always made on a value.
        BusState nuState = null;
        if (pr != null) {
            nuState = pr.state;
        }
        if (nuState == null) {
            nuState = BusState.DEFAULT;
        }

        // Notify only when the state changed.
        if (!state.equals(nuState)) {

            state = nuState;

            fireChanged();
        }
    }
}
