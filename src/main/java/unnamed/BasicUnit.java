package unnamed;

/**
 * The problems of an NCC on a terminal of the standard event catalog, whose events stand under
 * 7.3.1.2: its status, control, diagnostic and data events.
 */
public final class BasicUnit extends BaseUnit {
    private static final String NCC_EVENTS = "7.3.1.2";

    public BasicUnit(String name, Monitor alarms, AlarmListener states, ModelFactory2 units, Poll poll, ChannelState unit,
            ViewContext context) {
        super(name, alarms, states, units, poll, unit, context);
    }

    public final void registerHandlers() {
        super.registerHandlers();
        addNccHandlers(NCC_EVENTS);
    }
}
