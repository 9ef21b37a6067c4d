/*
 * Fills the alarm registry handed to the constructor with a fixed list of fan event definitions:
 * the registry is cleared first and then seven entries are added, each with an OID, a label, a
 * number, a severity and a null last argument.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class FanEventDefinitions extends RestartableModule {

	private final AlarmRegistry eventRegistry;

	public FanEventDefinitions( String description, AlarmRegistry eventRegistry ) {
		super( description );
		Preconditions.requireNotNull( eventRegistry );
		this.eventRegistry = eventRegistry;
		registerEvents();
	}

	/**
	 * Entries are numbered 0 to 6 in the order added; each of the first three OIDs extends the
	 * previous one, the first two are GROUP severity and the third FAULT, while the last four
	 * share a common prefix and are EVENT severity.
	 */
	private void registerEvents() {
		eventRegistry.clearAll();
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.1.9" ),
						"Fan",
						0,
						Severity.GROUP,
						null ) );
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.1.9.1" ),
						"Hardware",
						1,
						Severity.GROUP,
						null ) );
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.1.9.1.1" ),
						"Fan failure",
						2,
						Severity.FAULT,
						null ) );
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.2.9.1" ),
						"Event system restart",
						3,
						Severity.EVENT,
						null ) );
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.2.9.2" ),
						"Unsupported configuration",
						4,
						Severity.EVENT,
						null ) );
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.2.9.3" ),
						"Event log activity suspended",
						5,
						Severity.EVENT,
						null ) );
		eventRegistry.addAlarm(
				new EventEntry(
						new EventOID( "7.4.2.9.4" ),
						"Event log activity resumed",
						6,
						Severity.EVENT,
						null ) );
	}

}
