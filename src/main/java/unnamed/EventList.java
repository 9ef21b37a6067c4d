/*
 * Fills the shared alarm registry with a fixed set of event types when the module is constructed.
 * The registry is cleared first, then one category entry and a run of event entries are added.
 * Each entry has an object identifier, a label, a numeric code and a severity. The constructor
 * rejects a null registry before any registration takes place.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * Registers event types.
 */
public final class EventList extends RestartableModule
{
	////////////////////////////////////////////////////////////
	// states
	////////////////////////////////////////////////////////////
	/**
	 * List of event types.
	 */
	private AlarmRegistry eventTypes = null;

	//////////////////////////////////////////////////////////////////////////
	// construction
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Creates an {@link EventList}.
	 *
	 * @param	eventTypes	List of event types
	 */
	public EventList(final String name, final AlarmRegistry eventTypes)
	{
		super(name);

		// Checked before super has any effect here, so addEvents never runs against a null
		// registry.
		if(eventTypes == null) { throw new NullPointerException(); }
		this.eventTypes = eventTypes;

		// Runs during construction, so the registry is already populated once the constructor
		// returns.
		this.addEvents();
	}

	private void addEvents()
	{
		// Clearing first keeps repeated registration into the same registry from leaving stale or
		// duplicate entries behind.
		this.eventTypes.clearAll();
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 1, 1 }),
			"Terminal", 0, Severity.CATEGORY, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 1 }),
			"Event system restart", 1, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 2 }),
			"Portal user logged on", 2, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 3 }),
			"Portal user logged off", 3, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 4 }),
			"Unsuccessful access attempt", 4, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 5 }),
			"Terminal accessed by Orvane key", 5, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 6 }),
			"Software reset", 6, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 7 }),
			"Software file received", 7, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 8 }),
			"Software changed", 8, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 9 }),
			"Configuration auto reverted", 9, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 10 }),
			"Configuration user reverted", 10, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 11 }),
			"Configuration changed", 11, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 12 }),
			"Watch dog expired", 12, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 13 }),
			"Power on", 13, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 14 }),
			"POST failed", 14, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 15 }),
			"Generic Trap", 15, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 16 }),
			"Date / time changed", 16, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 17 }),
			"Low memory", 17, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 18 }),
			"Event Action created", 18, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 19 }),
			"Event Action accepted", 19, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 20 }),
			"User authentication successful", 20, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 21 }),
			"User authentication failed", 21, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 22 }),
			"User password admin reset", 22, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 23 }),
			"User authentication enabled", 23, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 24 }),
			"User authentication disabled", 24, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 25 }),
			"Prot partner sw version mismatch", 25, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 26 }),
			"Protection switch", 26, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 27 }),
			"Protection switch failure", 27, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 28 }),
			"Licence entered", 28, Severity.EVENT, null));
		this.eventTypes.addAlarm(new EventEntry(new EventOID(new int[] { 7, 4, 2, 29 }),
			"Incorrect licence entered", 29, Severity.EVENT, null));
	}
}
