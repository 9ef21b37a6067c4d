/*
 * Fills an AlarmRegistry with the terminal's event definitions when the object is constructed. The
 * registry is cleared first, then one group entry and 28 event entries are added. Each entry pairs
 * an EventOID with a display name, a number and a Severity.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class TerminalEventList extends RestartableModule {
    /**
     * Set once in the constructor; only registerEvents writes to it.
     */
    private AlarmRegistry registry = null;

    public TerminalEventList(String name, AlarmRegistry registry) {
        super(name);

        // A null registry throws NullPointerException before any registration.
        if (registry == null) {
            throw new NullPointerException();
        }
        this.registry = registry;

        // Registration runs inside the constructor, so the registry is filled by the time the
        // object is returned.
        registerEvents();
    }

    private void registerEvents() {
        // clearAll runs before any entry is added, so these entries are not added on top of what
        // it removes.
        registry.clearAll();
        final EventEntry _event = new EventEntry(new EventOID(new int[]{7, 3, 1, 1}), "Terminal", 0, Severity.GROUP, null);
        registry.addAlarm(_event);
        // Every event passes Severity.EVENT and null. A new event keeps the pattern when the last
        // part of its OID equals its number.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 1}), "Event system restart",
                1, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 2}), "Portal user logged on",
                2, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3}), "Portal user logged off",
                3, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 4}), "Unsuccessful access attempt",
                4, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 5}), "Terminal accessed by Stratex key",
                5, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 6}), "Licence entered",
                6, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 7}), "Incorrect licence entered",
                7, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 8}), "Software reset",
                8, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 9}), "Software file received",
                9, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 10}), "Software changed",
                10, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 11}), "Configuration auto reverted",
                11, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 12}), "Configuration user reverted",
                12, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 13}), "Configuration changed",
                13, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 14}), "Watch dog expired",
                14, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 15}), "Power on",
                15, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 16}), "POST failed",
                16, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 17}), "Generic Trap",
                17, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 18}), "Date / time changed",
                18, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 19}), "Protection switch",
                19, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 20}), "Protection switch failure",
                20, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 21}), "Low memory",
                21, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 22}), "Event Action created",
                22, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 23}), "Event Action accepted",
                23, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 24}), "User authentication successful",
                24, Severity.EVENT, null));
        // This OID literal is spaced differently but still ends in 25, which matches its number.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2 ,25}), "User authentication failed",
                25, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 26}), "User password admin reset",
                26, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 27}), "User authentication enabled",
                27, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 28}), "User authentication disabled",
                28, Severity.EVENT, null));
    }
}
