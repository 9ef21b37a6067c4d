package unnamed;

import wmt.common.framework.EventOID;

/**
 * The problems of a RAC on a terminal of the standard event catalog, whose radio events stand under
 * 7.3.1.3: its status, control, alarm and data events.
 */
public final class StandardBaseUnit extends BaseUnit {
    private static final String RADIO_EVENTS = "7.3.1.3";

    public StandardBaseUnit(String name, Monitor alarms, AlarmListener states, ModelFactory2 units, Poll poll, ChannelState unit,
            ViewContext context) {
        super(name, alarms, states, units, poll, unit, context);
    }

    public final void registerHandlers() {
        super.registerHandlers();
        addHandler(0, ProblemType.REPLACEMENT_REQUIRED, createHandler(new EventOID(RADIO_EVENTS + ".1.1"), false));
        addHandler(0, ProblemType.CONFIGURATION_PROBLEM, createHandler(new EventOID(RADIO_EVENTS + ".2"), false));
        addHandler(0, ProblemType.RADIO_PATH_DOWN, createHandler(new EventOID(RADIO_EVENTS + ".4.1"), false));
        addHandler(0, ProblemType.SYSTEM_WARNING, createHandler(new EventOID(RADIO_EVENTS + ".4.2"), false));
        addHandler(0, ProblemType.DIAGNOSTICS_ACTIVE, createHandler(new EventOID(RADIO_EVENTS + ".3"), false));
    }
}
