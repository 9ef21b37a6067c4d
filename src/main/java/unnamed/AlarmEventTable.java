/*
 * Fills an AlarmRegistry with a fixed tree of event definitions while the object is constructed.
 * The constructor stores the registry and calls populateEvents, which calls clearAll once and then
 * makes one addAlarm call per definition. Each EventEntry pairs an EventOID path with a display
 * name, a number, a Severity and a null last argument. The OIDs form a hierarchy by prefix, and
 * the entries marked Severity.GROUP are the ones whose OIDs other entries extend. For example,
 * Hardware at 7,3,1,2,1 sits over Component failure at 7,3,1,2,1,1, which sits over seven leaves.
 * The only state kept is the registry reference, and no entries are added after construction.
 */
package unnamed;

import wmt.common.framework.EventOID;

/** Registers the table of event definitions.
 */
public final class AlarmEventTable extends RestartableModule {

    /**
     * The only state this class keeps. It is set once in the constructor and used by every
     * addAlarm call in populateEvents.
     */
    private final AlarmRegistry registry;
    
    public AlarmEventTable(String debugTag, AlarmRegistry registry) {
        super(debugTag);
        // The registry is checked and assigned before populateEvents runs, because populateEvents
        // reaches the registry only through this field.
        Preconditions.requireNotNull(registry);
        this.registry = registry;
        // The whole table is registered during construction, so the registry is fully populated
        // when the constructor returns. No other member adds entries.
        populateEvents();
    }
    
    /**
     * Parent entries come before their children. Each GROUP entry here is added before the entries
     * whose OIDs extend it, so Slot management at 7,3,1,2,3 comes before Slot 1 at 7,3,1,2,3,1,
     * which comes before its leaves 7,3,1,2,3,1,1 and 7,3,1,2,3,1,2. The third arguments are
     * distinct across the table but do not follow OID order and leave gaps: 17, 18 and 70 are
     * never used. A new number therefore has to be checked against the whole list rather than
     * taken as the next in sequence.
     */
    private void populateEvents() {
        // clearAll is called once, before the first addAlarm, so its effect applies to the
        // registry's earlier contents and never to the entries added below.
        registry.clearAll();
      
        // Root of the main branch. Every OID from here down to Circuit loopback starts with
        // 7,3,1,2, and this GROUP entry takes number 0.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2}),
                "NCC",
                0,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1}),
                "Hardware",
                1,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1}),
                "Component failure",
                2,
                Severity.GROUP,
                null));
        
        // The seven leaves under Component failure run from 7,3,1,2,1,1,1 to 7,3,1,2,1,1,7 and are
        // numbered 3 to 9. Only this first leaf is CRITICAL; the other six are MAJOR.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,1}),
                "FPGA software load failure",
                3,
                Severity.CRITICAL,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,2}),
                "RAM failure",
                4,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,3}),
                "Flash card failure",
                5,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,4}),
                "Fixed flash failure",
                6,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,5}),
                "ADC failure",
                7,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,6}),
                "RTC failure",
                8,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,1,7}),
                "Clock generator failure",
                9,
                Severity.MAJOR,
                null));
        
        // The Power supply leaves run from 7,3,1,2,1,2,1 to 7,3,1,2,1,2,6. The first five are
        // numbered 11 to 15, but the sixth takes 68, so number order and OID order differ here.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2}),
                "Power supply",
                10,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2,1}),
                "+5V digital supply",
                11,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2,2}),
                "-5V digital supply",
                12,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2,3}),
                "+3.3V digital supply",
                13,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2,4}),
                "+2.5V digital supply",
                14,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2,5}),
                "-48V supply",
                15,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,2,6}),
                "+1.8V digital supply",
                68,
                Severity.MAJOR,
                null));
        
        // Temperature, Expansion NCC comms failure and NCC TDM clock failure sit directly under
        // Hardware and have no children, so each carries a real severity rather than GROUP. Their
        // last OID parts, 3, 4 and 7, are not consecutive.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,3}),
                "Temperature",
                16,
                Severity.MAJOR,
                null));
        
        // This entry takes number 69 and is the only MINOR entry under Hardware.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,4}),
                "Expansion NCC comms failure",
                69,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,1,7}),
                "NCC TDM clock failure",
                19,
                Severity.MAJOR,
                null));
        
        // Software is the second child of the root, at 7,3,1,2,2. Its four leaves take numbers 21
        // to 24 and have mixed severities.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,2}),
                "Software",
                20,
                Severity.GROUP,
                null));
        
        // Apart from FPGA software load failure, this is the only entry with Severity.CRITICAL.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,2,1}),
                "Configuration corrupt ",
                21,
                Severity.CRITICAL,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,2,2}),
                "Configuration not supported",
                22,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,2,3}),
                "Software / hardware incompatible",
                23,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,2,4}),
                "Date and time not set",
                24,
                Severity.MAJOR,
                null));
        
        // Slot management holds twelve slot groups, one at 7,3,1,2,3,k for each slot k. Each slot
        // group has two MINOR leaves: k,1 for plug-in missing and k,2 for plug-in incorrect.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3}),
                "Slot management",
                25,
                Severity.GROUP,
                null));

        // Each slot takes three consecutive numbers: n for the group, n+1 for missing and n+2 for
        // incorrect. Slot 1 uses 26, 27 and 28, and Slot 4 ends at 37.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,1}),
                "Slot 1",
                26,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,1,1}),
                "Slot 1 plug-in missing",
                27,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,1,2}),
                "Slot 1 plug-in incorrect",
                28,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,2}),
                "Slot 2",
                29,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,2,1}),
                "Slot 2 plug-in missing",
                30,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,2,2}),
                "Slot 2 plug-in incorrect",
                31,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,3}),
                "Slot 3",
                32,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,3,1}),
                "Slot 3 plug-in missing",
                33,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,3,2}),
                "Slot 3 plug-in incorrect",
                34,
                Severity.MINOR,
                null));

        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,4}),
                "Slot 4",
                35,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,4,1}),
                "Slot 4 plug-in missing",
                36,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,4,2}),
                "Slot 4 plug-in incorrect",
                37,
                Severity.MINOR,
                null));
        
        // Numbering jumps from 37 to 44 here because 38 to 43 go to the Diagnostic entries and to
        // the entries under 7,3,2,2 further down. Slot 5 uses 44, 45 and 46, and the same pattern
        // continues up to Slot 12 at 65, 66 and 67.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,5}),
                "Slot 5",
                44,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,5,1}),
                "Slot 5 plug-in missing",
                45,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,5,2}),
                "Slot 5 plug-in incorrect",
                46,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,6}),
                "Slot 6",
                47,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,6,1}),
                "Slot 6 plug-in missing",
                48,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,6,2}),
                "Slot 6 plug-in incorrect",
                49,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,7}),
                "Slot 7",
                50,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,7,1}),
                "Slot 7 plug-in missing",
                51,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,7,2}),
                "Slot 7 plug-in incorrect",
                52,
                Severity.MINOR,
                null));

        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,8}),
                "Slot 8",
                53,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,8,1}),
                "Slot 8 plug-in missing",
                54,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,8,2}),
                "Slot 8 plug-in incorrect",
                55,
                Severity.MINOR,
                null));

        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,9}),
                "Slot 9",
                56,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,9,1}),
                "Slot 9 plug-in missing",
                57,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,9,2}),
                "Slot 9 plug-in incorrect",
                58,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,10}),
                "Slot 10",
                59,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,10,1}),
                "Slot 10 plug-in missing",
                60,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,10,2}),
                "Slot 10 plug-in incorrect",
                61,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,11}),
                "Slot 11",
                62,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,11,1}),
                "Slot 11 plug-in missing",
                63,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,11,2}),
                "Slot 11 plug-in incorrect",
                64,
                Severity.MINOR,
                null));

        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,12}),
                "Slot 12",
                65,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,12,1}),
                "Slot 12 plug-in missing",
                66,
                Severity.MINOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,3,12,2}),
                "Slot 12 plug-in incorrect",
                67,
                Severity.MINOR,
                null));
        
        // Diagnostic takes 38 and 39, numbers the slot sequence skipped. Its second leaf takes 71,
        // the highest number in the table.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,4}),
                "Diagnostic",
                38,
                Severity.GROUP,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,4,1}),
                "TDM clock locked to NCC",
                39,
                Severity.MAJOR,
                null));
        
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,1,2,4,2}),
                "Circuit loopback",
                71,
                Severity.MAJOR,
                null));
        
        // The last four entries use a different prefix, 7,3,2,2, for which no entry is registered
        // here. All four are Severity.INFO and are numbered 40 to 43.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,2,2,1}),
                "Event system restart",
                40,
                Severity.INFO,
                null));

        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,2,2,2}),
                "Unsupported configuration",
                41,
                Severity.INFO,
                null));

        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,2,2,3}),
                "Event log activity suspended",
                42,
                Severity.INFO,
                null));
        
        // This is the final add. Nothing follows it in populateEvents, so the registry's contents
        // are settled once this call returns.
        registry.addAlarm(new EventEntry(
                new EventOID(new int[]{7,3,2,2,4}),
                "Event log activity resumed",
                43,
                Severity.INFO,
                null));
    }
}
