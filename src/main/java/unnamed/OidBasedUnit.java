/*
 * A unit whose five event OIDs are derived from one base OID by appending fixed suffixes.
 * registerHandlers adds one handler per OID at index 0, each under its own problem type, after the
 * base class has registered its own handlers.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class OidBasedUnit extends BaseUnit {

	private final EventOID unitStatusOid;

	private final EventOID controlOid;

	private final EventOID alarmOid;

	private final EventOID primaryDataOid;

	private final EventOID secondaryDataOid;

	public OidBasedUnit(String name, Monitor monitor, AlarmListener alarmListener, ModelFactory2 modelFactory,
			Poll poll, String baseOid, ChannelState channelState, ViewContext context) {
		super(name, monitor, alarmListener, modelFactory, poll, channelState, context);
		Preconditions.requireNotNull(baseOid);
		unitStatusOid = new EventOID(baseOid + ".1.1");
		controlOid = new EventOID(baseOid + ".2");
		alarmOid = new EventOID(baseOid + ".3");
		primaryDataOid = new EventOID(baseOid + ".4.1");
		secondaryDataOid = new EventOID(baseOid + ".4.2");
	}

	public final void registerHandlers() {
		// The base class registrations run first, so these are added after them.
		super.registerHandlers();
		addHandler(0, ProblemType.REPLACEMENT_REQUIRED, createHandler(
				unitStatusOid, false));
		addHandler(0, ProblemType.CONFIGURATION_PROBLEM, createHandler(controlOid,
				false));
		addHandler(0, ProblemType.SYSTEM_FAILURE, createHandler(primaryDataOid,
				false));
		addHandler(0, ProblemType.SYSTEM_WARNING, createHandler(secondaryDataOid,
				false));
		addHandler(0, ProblemType.DIAGNOSTICS_ACTIVE, createHandler(alarmOid, false));
	}
}
