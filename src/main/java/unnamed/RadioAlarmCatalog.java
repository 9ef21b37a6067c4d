/*
 * Fills an AlarmRegistry in place with a fixed tree of radio alarms, once, from the constructor.
 * The tree is carried only by the dotted OID strings: each entry's OID extends its parent's by one
 * number, parent nodes use Severity.GROUP, and leaves carry CRITICAL, MAJOR or WARNING. Entries
 * are added parents first, and because the registry keeps insertion order, this call order is the
 * order that getAlarms and toPacket later yield. A repeated OID or code makes addAlarm throw
 * IllegalArgumentException, which escapes the constructor.
 */
package unnamed;

import wmt.common.framework.EventOID;

/**
 * Fills an AlarmRegistry with the alarms of the Radio Unit.
 */
public final class RadioAlarmCatalog extends RestartableModule {
    /**
     * This is the caller's registry, not a copy, so every other holder of it sees the entries
     * added here.
     */
    private final AlarmRegistry registry;

    public RadioAlarmCatalog(final String name, final AlarmRegistry registry) {
        super(name);
        Preconditions.requireNotNull(registry);

        this.registry = registry;
        // populate runs after the null check, so it can use the registry at once; a constructed
        // catalog has therefore already replaced the registry's contents.
        this.populate();
    }

    private void populate() {
        // The local copy only shortens the many addAlarm calls below.
        final AlarmRegistry registry = this.registry;
        registry.clearAll();

        // Radio
        {
            // This is the root of the tree, with code 0; every other OID in this method starts
            // with its OID string. Groups and leaves share one code numbering across the whole
            // tree, because the registry's code map is global.
            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3"), "Radio", 0, Severity.GROUP, null));
            // Hardware
            {
                // Groups get codes like any leaf, so findByCode can return a group entry as well
                // as an alarm.
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1"), "Hardware", 1, Severity.GROUP, null));

                // Component failure
                {
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1"), "Component failure", 2, Severity.GROUP, null));
                    // IDU failure
                    {
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.1"), "IDU component failure", 3, Severity.GROUP, null));
                        // Codes jump from 4 to 78 here. They are map keys, not positions, so they
                        // need not follow OID order or be contiguous. Codes 67 to 77 are not used
                        // anywhere in this catalog, and a new entry must take a code not already
                        // listed in this method.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.1.1"), "Cable demodulator failure", 4, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.1.2"), "Modulator failure", 78, Severity.CRITICAL, null));
                        // This has the same name as the entry with OID suffix .2.11 and code 16.
                        // addAlarm checks only OID and code, so equal names are accepted, and only
                        // the OID or the code tells the two apart.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.1.3"), "Demodulator failure", 79, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.1.4"), "Synth IDU Cable LO failure", 80, Severity.CRITICAL, null));
                    }
                    // ODU failure
                    {
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2"), "ODU component failure", 5, Severity.GROUP, null));
                        // Severity is set per leaf, so one group can mix WARNING and CRITICAL
                        // children while the group's own entry stays GROUP.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.1"), "ADC failure", 6, Severity.WARNING, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.2"), "DAC failure", 7, Severity.WARNING, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.3"), "RAM failure", 8, Severity.WARNING, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.4"), "Fixed flash failure", 9, Severity.WARNING, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.5"), "Synthesiser Tx LO failure", 10, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.6"), "Synthesiser Rx LO failure", 11, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.7"), "Synthesiser Tx IF failure", 12, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.8"), "FPGA software load failure", 13, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.9"), "Clock generator failure", 14, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.10"), "Tuner failure", 15, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.11"), "Demodulator failure", 16, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.12"), "Tx NCO failure", 17, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.13"), "Cable demodulator failure", 18, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.14"), "Cable NCO failure", 19, Severity.CRITICAL, null));
                        // The entries with codes 81 and 82 continue this group's OID numbering at
                        // .15 and .16, while their codes continue from 80.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.15"), "Synthesiser ODU cable LO failure", 81, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.1.2.16"), "Synthesiser Rx IF failure", 82, Severity.CRITICAL, null));
                    }
                }

                // Power supply
                {
                    // Power supply takes code 20, resuming the sequential codes after the ODU
                    // group's 19.
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.2"), "Power supply", 20, Severity.GROUP, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.2.1"), "ODU PA current", 21, Severity.WARNING, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.2.2"), "ODU -48V supply", 22, Severity.WARNING, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.2.3"), "+1.8V digital supply", 23, Severity.WARNING, null));
                }

                // Temperature
                {
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.3"), "Temperature", 24, Severity.GROUP, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.3.1"), "IF temperature", 25, Severity.WARNING, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.3.2"), "Power detector temperature", 26, Severity.WARNING, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.3.3"), "Transceiver Rx temperature", 27, Severity.WARNING, null));
                }

                // ODU communications failure
                {
                    // This is a leaf directly under Hardware, with MAJOR severity and no group
                    // entry of its own; the braces around it only scope a Java block.
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.1.4"), "ODU communications failure ", 28, Severity.MAJOR, null));
                }
            } // Hardware

            // Software
            {
                // Software's children mix leaves (codes 30 and 31) with a group (code 32), so one
                // parent may hold both kinds.
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.2"), "Software", 29, Severity.GROUP, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.2.1"), "Configuration not supported", 30, Severity.MAJOR, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.2.2"), "Remote communications failure", 31, Severity.MAJOR, null));
                // ODU software
                {
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.2.3"), "ODU", 32, Severity.GROUP, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.2.3.1"), "Software / hardware incompatible", 33, Severity.MAJOR, null));
                }
            }

            // Diagnostic
            {
                // Codes 83 to 85 continue the Diagnostic OIDs at .6 to .8, after code 39 at .5.
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3"), "Diagnostic", 34, Severity.GROUP, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.1"), "Tx power mute", 35, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.2"), "ATPC disabled", 36, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.3"), "Interferer scan test", 37, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.4"), "Fade margin test", 38, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.5"), "Line facing digital loopback", 39, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.6"), "Line facing IF loopback", 83, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.7"), "Tx manual lock", 84, Severity.WARNING, null));
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.3.8"), "Rx manual lock", 85, Severity.WARNING, null));
            }

            // Radio link
            {
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4"), "Radio link", 40, Severity.GROUP, null));
                // Traffic path down is a leaf added before the Path failure group, so it comes
                // before that group in getAlarms order.
                registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.1"), "Traffic path down", 41, Severity.CRITICAL, null));

                // Path failure
                {
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2"), "Path failure", 42, Severity.GROUP, null));

                    // Tx path failure
                    {
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1"), "Tx path failure", 43, Severity.GROUP, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.1"), "Tx synthesiser not locked", 44, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.2"), "Transceiver Tx failure", 45, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.3"), "Tx power failure", 46, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.4"), "Tx IF synthesiser not locked", 47, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.5"), "Modulator not locked", 48, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.6"), "ODU cable demodulator not locked", 49, Severity.CRITICAL, null));
                        // Codes 86 to 88 follow code 49 in OID order while taking the next free
                        // codes after 85.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.7"), "RAC Tx cable IF synth not locked", 86, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.8"), "ODU Tx cable IF synth not locked", 87, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.1.9"), "ODU Tx cable unplugged", 88, Severity.CRITICAL, null));
                    }

                    // Rx path failure
                    {
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2"), "Rx path failure", 50, Severity.GROUP, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.1"), "Rx synthesiser not locked", 51, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.2"), "Demodulator not locked", 52, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.3"), "IDU cable demodulator not locked", 53, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.4"), "Tuner not locked", 54, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.5"), "ODU cable modulator not locked", 55, Severity.CRITICAL, null));
                        // Codes 89 and 90 take the next free codes after 88 and continue the Rx
                        // path OIDs at .6 and .7.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.6"), "Rx IF synthesiser not locked", 89, Severity.CRITICAL, null));
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.2.2.7"), "ODU Rx cable unplugged", 90, Severity.CRITICAL, null));
                    }
                }

                // Path warning
                {
                    // Path warning repeats Path failure's Tx and Rx split, at OID suffix .3
                    // instead of .2.
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3"), "Path warning", 56, Severity.GROUP, null));

                    // Tx path warning
                    {
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.1"), "Tx path warning", 57, Severity.GROUP, null));
                        // Forward power below threshold is the only leaf under Tx path warning.
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.1.1"), "Forward power below threshold", 58, Severity.WARNING, null));
                    }

                    // Rx path warning
                    {
                        registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2"), "Rx path warning", 59, Severity.GROUP, null));

                        // Signal warning
                        {
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.1"), "Signal warning", 60, Severity.GROUP, null));
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.1.1"), "RSL below threshold", 61, Severity.WARNING, null));
                            // Error warning
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.2"), "Error warning", 62, Severity.GROUP, null));
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.2.1"), "ESR threshold exceeded", 63, Severity.WARNING, null));
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.2.2"), "SESR threshold exceeded", 64, Severity.WARNING, null));
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.2.3"), "10-3 BER threshold exceeded", 65, Severity.WARNING, null));
                            registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.3.2.2.4"), "10-6 BER threshold exceeded", 66, Severity.WARNING, null));
                        }
                    }

                    // These two OIDs, 7.4.1.3.4.4 and 7.4.1.3.4.5, are direct children of Radio
                    // link, although they are written inside the Path warning block. Codes 91 and
                    // 92 are the highest used here.
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.4"), "Cannot Switch", 91, Severity.WARNING, null));
                    registry.addAlarm(new EventEntry(new EventOID("7.4.1.3.4.5"), "Protection cable unplugged", 92, Severity.WARNING, null));
                }
            }
        } // Radio

    }
}
