/*
 * Registers a fixed list of fan events with an alarm registry when constructed, clearing whatever
 * the registry held first.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * A set of alarm-like events for the fan.
 */
public final class FanEventSet extends RestartableModule {

    private final AlarmRegistry registry;

    //---------------------------------------------------------------------
    // Operations
    //---------------------------------------------------------------------

    /**
     * Creates and initializes a new instance.
     */
    public FanEventSet(String componentName, AlarmRegistry registry) {
        super(componentName);

        // The registry is checked and stored before populateEvents runs, since that method writes
        // into it.
        Preconditions.requireNotNull(registry);
        this.registry = registry;

        populateEvents();
    }

    /**
     * Populates the set of events.
     */
    private void populateEvents() {
        //clear the current set of alarms
        registry.clearAll();

        // Each entry gets an event identifier, a name, a sequence number from 0 to 6 and a
        // severity. The first three identifiers each extend the previous one, and the indentation
        // follows that nesting.
        registry.addAlarm(new EventEntry(
            new EventOID(new int[] {7, 3, 1, 9}), "FAN", 0, Severity.NONE, null));

          registry.addAlarm(new EventEntry(
            new EventOID(new int[] {7, 3, 1, 9, 1}), "Hardware", 1, Severity.NONE, null));

            registry.addAlarm(new EventEntry(
              new EventOID(new int[] {7, 3, 1, 9, 1, 1}), "Fan failure", 2, Severity.MAJOR, null));

          // The remaining four share one prefix and are all INFO, unlike the MAJOR fan failure.
          registry.addAlarm(new EventEntry(
            new EventOID(new int[] {7, 3, 2, 9, 1}), "Event system restart", 3, Severity.INFO, null));

          registry.addAlarm(new EventEntry(
            new EventOID(new int[] {7, 3, 2, 9, 2}), "Unsupported configuration", 4, Severity.INFO, null));

          registry.addAlarm(new EventEntry(
            new EventOID(new int[] {7, 3, 2, 9, 3}), "Event log activity suspended", 5, Severity.INFO, null));

          registry.addAlarm(new EventEntry(
            new EventOID(new int[] {7, 3, 2, 9, 4}), "Event log activity resumed", 6, Severity.INFO, null));
    }
}
