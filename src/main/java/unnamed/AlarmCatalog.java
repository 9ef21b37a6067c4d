package unnamed;

import wmt.common.framework.EventOID;

/**
 * Specifies the events and alarms known to the system.
 *
 */
public final class AlarmCatalog extends RestartableModule
{
    /**
     * Set once in the constructor and never reassigned. Every entry built in registerAlarms goes
     * into this object rather than into the catalog itself.
     */
    private final AlarmRegistry registry; 
    
    /**
     * Creates a new AlarmCatalog.
     *
     * @param name The display name of the model
     * @param registry The AlarmRegistry where the alarms should be stored.
     */
    public AlarmCatalog(final String name, final AlarmRegistry registry) {
        // The name goes to RestartableModule unchanged; this class keeps no copy of it.
        super(name);
        // The check runs before the assignment and before registerAlarms, which calls methods on
        // registry straight away, so a null argument is dealt with here rather than inside
        // registration.
        Preconditions.requireNotNull(registry);
        this.registry = registry;
        // Registration happens inside the constructor, so the registry already holds the catalog
        // once the constructor returns. registerAlarms is private and has no other caller here.
        registerAlarms();
    }

    /**
     * Registers all the catalog entries.
     */
    private void registerAlarms() {
        // clearAll runs before every addAlarm call, so the entries below go in after whatever
        // clearing it does instead of being mixed with earlier content.
        registry.clearAll();

        // Alarm tree
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3}), "RAC", 0, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1}), "Hardware", 1, Severity.CATEGORY, null));
        // Component failure splits into two subcategories, RAC at 7.3.1.3.1.1.1 and ODU at
        // 7.3.1.3.1.1.2, and the concrete failures hang one level below each.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1}), "Component failure", 2, Severity.CATEGORY, null));
        // CATEGORY marks grouping nodes. Every leaf in the alarm tree carries CRITICAL, MAJOR or
        // MINOR instead, and every entry in the event tree carries EVENT.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1}), "RAC component failure", 3, Severity.CATEGORY, null));
        // The third argument is the entry's number. In the alarm tree it mostly counts up from 0
        // in list order, but several later entries take numbers out of sequence, so it cannot be
        // derived from an entry's position or identifier.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 1}), "Fuse blown", 4, Severity.CRITICAL, null));
        // This display text also appears under the ODU subcategory at 7.3.1.3.1.1.2.11, and so do
        // Clock generator failure, Demodulator failure and Cable demodulator failure. The text is
        // not unique, and only the identifier and number tell such entries apart.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 2}), "FPGA software load failure", 5, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 3}), "EEPROM failure", 6, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 4}), "Clock generator failure", 7, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 5}), "Modulator failure", 8, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 6}), "Demodulator failure", 9, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 7}), "Synth RAC cable LO failure", 10, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 1, 8}), "Cable demodulator failure", 11, Severity.CRITICAL, null));
        // The ODU branch holds leaves 1 to 17 at depth eight, numbered 13 to 29 in list order.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2}), "ODU component failure", 12, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 1}), "ADC failure", 13, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 2}), "DAC failure", 14, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 3}), "RAM failure", 15, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 4}), "Flash card failure", 16, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 5}), "Fixed flash failure", 17, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 6}), "Synthesiser Tx LO failure", 18, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 7}), "Synthesiser Rx LO failure", 19, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 8}), "Synthesiser ODU cable LO", 20, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 9}), "Synthesiser Tx IF failure", 21, Severity.CRITICAL, null));
        // Identifier elements are whole ints, so this last element is 10, and the entry follows
        // 7.3.1.3.1.1.2.9 rather than being read as two digits.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 10}), "Synthesiser Rx IF failure", 22, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 11}), "FPGA software load failure", 23, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 12}), "Clock generator failure", 24, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 13}), "Tuner failure", 25, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 14}), "Demodulator failure", 26, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 15}), "Tx NCO failure", 27, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 16}), "Cable demodulator failure", 28, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 1, 2, 17}), "Cable NCO failure", 29, Severity.CRITICAL, null));
        // Power supply leaves such as 7.3.1.3.1.2.1 have seven elements, one fewer than the
        // component failures, so leaf depth varies from branch to branch.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2}), "Power supply", 30, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 1}), "+5V digital supply", 31, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 2}), "+3.3V digital supply", 32, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 3}), "+2.5V digital supply", 33, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 4}), "-5V digital supply", 34, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 5}), "ODU PA current", 35, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 6}), "RAC -48V supply", 36, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 7}), "ODU -48V supply", 37, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 2, 8}), "+1.8V digital supply", 38, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 3}), "Temperature", 39, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 3, 1}), "IF temperature", 40, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 3, 2}), "Power detector temperature", 41, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 3, 3}), "Transceiver Rx temperature", 42, Severity.MINOR, null));
        // This leaf hangs directly under Hardware with no category of its own, and it is MAJOR
        // rather than the CRITICAL or MINOR used by the hardware leaves around it.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 1, 4}), "ODU communications failure", 43, Severity.MAJOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 2}), "Software", 44, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 2, 1}), "Configuration not supported", 45, Severity.MAJOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 2, 2}), "Software / hardware incompatible", 46, Severity.MAJOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 2, 3}), "Remote communications failure", 47, Severity.MAJOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 2, 4}), "ODU", 48, Severity.CATEGORY, null));
        // The text repeats the entry at 7.3.1.3.2.2, but this one sits under the ODU software
        // category 7.3.1.3.2.4 and has its own number, 49.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 2, 4, 1}), "Software / hardware incompatible", 49, Severity.MAJOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3}), "Diagnostic", 50, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 1}), "Bus facing IF loopback", 51,  Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 2}), "Tx power mute", 52, Severity.MINOR, null));
        // The number breaks the running count here. The entries before and after are 52 and 53
        // while this one is 92, so the list goes 51, 52, 92, 53, 54.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 3}), "Post distorter disabled", 92, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 4}), "ATPC disabled", 53, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 5}), "Interferer scan test", 54, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 6}), "Fade margin test", 55, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 7}), "Online RAC manual lock", 56, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 8}), "Tx manual lock", 57, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 9}), "Rx manual lock", 58, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 3, 10}), "Bus facing digital loopback", 59, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4}), "Radio Link", 60, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 1}), "Traffic path down", 61, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 2}), "Cannot switch", 62, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3}), "Path failure", 63, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1}), "Tx path failure", 64, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 1}), "Tx synthesiser not locked", 65, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 2}), "Transceiver Tx failure", 66, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 3}), "Tx power failure", 67, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 4}), "Tx IF synthesiser not locked", 68, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 5}), "Modulator not locked", 69, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 6}), "RAC Tx cable IF synth not locked", 70, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 7}), "ODU Tx cable IF synth not locked", 71, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 8}), "ODU cable demodulator not locked", 72, Severity.CRITICAL, null));
        // Number 110 sits among 65 to 72. Rx path failure on the next line resumes the count at
        // 73.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 1, 9}), "ODU Tx cable unplugged", 110, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2}), "Rx path failure", 73, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 1}), "Rx synthesiser not locked", 74, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 2}), "Rx IF synthesiser not locked", 75, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 3}), "Demodulator not locked", 76, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 4}), "Rx frame sync not locked", 77, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 5}), "RAC cable demodulator not locked", 78, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 6}), "Tuner not locked", 79, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 7}), "ODU cable modulator not locked", 80, Severity.CRITICAL, null));
        // The last two Rx path entries take 109 and 113, while the entries before them run 74 to
        // 80.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 8}), "ODU Rx cable unplugged", 109, Severity.CRITICAL, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 3, 2, 9}), "RAC Rx cable IF synth not locked", 113, Severity.CRITICAL, null));
        // Path warning resumes the running count at 81 and carries it through 91 on the 10-6 BER
        // entry.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4}), "Path warning", 81, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 1}), "Tx path warning", 82, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 1, 1}), "Forward power below threshold", 83, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2}), "Rx path warning", 84, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 1}), "Signal warning", 85, Severity.CATEGORY, null));
        // This is the deepest entry, with nine elements: Radio Link, Path warning, Rx path
        // warning, Signal warning, then the leaf.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 1, 1}), "RSL below threshold", 86, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 2}), "Error warning", 87, Severity.CATEGORY, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 2, 1}), "ESR threshold exceeded", 88, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 2, 2}), "SESR threshold exceeded", 89, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 2, 3}), "10-3 BER threshold exceeded", 90, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 2, 4}), "10-6 BER threshold exceeded", 91, Severity.MINOR, null));
        // XPIC cable unplugged and XPIC failure take 108 and 111 and sit directly under Rx path
        // warning, beside the Signal and Error warning categories.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 3}), "XPIC cable unplugged", 108, Severity.MINOR, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 1, 3, 4, 4, 2, 4}), "XPIC failure", 111, Severity.MINOR, null));
            
        // Event tree
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 1}), "Event system restart", 93, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 2}), "Unsupported configuration", 101, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 3}), "Event log activity suspended", 94, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 4}), "Event log activity resumed", 95, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 5}), "ATPC active", 96, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 6}), "ATPC inactive", 97, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 7}), "AIS transmitted", 98, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 8}), "AIS transmission ceased", 99, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 9}), "Rx performance monitoring reset", 100, Severity.EVENT, null));
        // After element 10 (number 102), elements 11 to 13 take 105, 106 and 107.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 10}), "ATPC max power for 15 minutes", 102, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 11}), "Set power out of range", 105, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 12}), "ATPC max power out of range", 106, Severity.EVENT, null));
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 13}), "ATPC min power out of range", 107, Severity.EVENT, null));
        // No two entries in this method share a number, and the highest in use is 113, on RAC Rx
        // cable IF synth not locked. A new entry needs a number not yet taken and an identifier
        // placed under its intended parent.
        registry.addAlarm(new EventEntry(new EventOID(new int[]{7, 3, 2, 3, 14}), "Ring Config mismatch", 112, Severity.EVENT, null));
    }
}
