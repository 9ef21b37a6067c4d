package unnamed;

import wmt.common.framework.EventOID;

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
        addHandler(0, ProblemType.REPLACEMENT_REQUIRED, createHandler(new EventOID(NCC_EVENTS + ".1.1"), false));
        addHandler(0, ProblemType.CONFIGURATION_PROBLEM, createHandler(new EventOID(NCC_EVENTS + ".2"), false));
        addHandler(0, ProblemType.SYSTEM_FAILURE, createHandler(new EventOID(NCC_EVENTS + ".4.1"), false));
        addHandler(0, ProblemType.SYSTEM_WARNING, createHandler(new EventOID(NCC_EVENTS + ".4.2"), false));
        addHandler(0, ProblemType.DIAGNOSTICS_ACTIVE, createHandler(new EventOID(NCC_EVENTS + ".3"), false));
    }
}
