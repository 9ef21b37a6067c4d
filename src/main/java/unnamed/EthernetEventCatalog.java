/*
 * Fills an AlarmRegistry with a fixed table of 52 events when the module is constructed. The
 * entries form a tree keyed by dotted EventOIDs: each child's OID is its parent's OID plus one
 * more component, and every parent is added before its children. The third constructor argument
 * counts up from 0 to 51 in insertion order, with no gaps. Labels repeat across branches, so
 * entries are distinguished by OID, not by name.
 */
package unnamed;

import wmt.common.framework.EventOID;

public final class EthernetEventCatalog extends RestartableModule {
    private final AlarmRegistry catalog;

    public EthernetEventCatalog(String moduleName,
                                AlarmRegistry catalog) {
        super(moduleName);
        // The registry is checked before it is stored because populate uses it immediately from
        // the constructor.
        Preconditions.requireNotNull(catalog);
        this.catalog = catalog;
        // Runs after RestartableModule's constructor has returned, while this object is still
        // under construction.
        populate();
    }

    private void populate() {
        catalog.clearAll();
        // Root of the main branch. Every entry passes null as its last argument. In this table
        // every CATEGORY entry has at least one child, and every entry with another severity is a
        // leaf.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7"), "Ethernet", 0, Severity.CATEGORY, null));
        // The Hardware branch holds one component node with a single CRITICAL leaf, the only
        // CRITICAL entry in the table.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.1"), "Hardware", 1, Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.1.1"), "Component failure", 2,
                                        Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.1.1.1"), "Switch access failure", 3, Severity.CRITICAL, null));
        // The Software branch holds a single MAJOR leaf, the only MAJOR entry in the table.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.2"), "Software", 4, Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.2.1"),
                                        "Configuration not supported", 5,
                                        Severity.MAJOR, null));
        // In the Diagnostic branch, a Traffic node splits into a Channel group, a Port group and
        // one direct leaf. The Channel group has two channels, each with PRBS and loopback leaves.
        // The Port group has four ports, each with loopback and monitoring leaves.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3"), "Diagnostic", 6, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1"), "Traffic", 7, Severity.CATEGORY, null));
        // Under each channel, the leaf ending in .1 is PRBS and the one ending in .2 is loopback.
        // The same pair order is used for channel 2.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1"), "Channel", 8, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1.1"), "Channel 1", 9, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1.1.1"), "Channel 1 PRBS active", 10, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1.1.2"), "Channel 1 loopback active", 11, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1.2"), "Channel 2", 12, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1.2.1"), "Channel 2 PRBS active", 13, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.1.2.2"), "Channel 2 loopback active", 14, Severity.WARNING, null));
        // Port n sits at 7.4.1.7.3.1.2.n, with loopback at .1 and monitoring at .2 beneath it, for
        // n from 1 to 4.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2"), "Port", 15, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.1"), "Port 1", 16, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.1.1"), "Port 1 loopback active", 17, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.1.2"), "Port 1 monitoring", 18, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.2"), "Port 2", 19, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.2.1"), "Port 2 loopback active", 20, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.2.2"), "Port 2 monitoring", 21, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.3"), "Port 3", 22, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.3.1"), "Port 3 loopback active", 23, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.3.2"), "Port 3 monitoring", 24, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.4"), "Port 4", 25, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.4.1"), "Port 4 loopback active", 26, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.2.4.2"), "Port 4 monitoring", 27, Severity.WARNING, null));
        // A WARNING leaf placed directly under the Traffic node, beside the Channel and Port
        // groups rather than inside either.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.3.1.3"), "Direct link", 28, Severity.WARNING, null));
        // A second Traffic branch. Its label repeats the one at 7.4.1.7.3.1, so only the OID tells
        // the two apart.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.4"), "Traffic", 29, Severity.CATEGORY, null));
        // Transport channel failures: one switch packet errors leaf under each of two channels.
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.1"),
                                        "Transport channel failure", 30,
                                        Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.1.1"), "Channel 1", 31,
                                        Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.1.1.1"),
                                        "Channel 1 switch packet errors", 32,
                                        Severity.WARNING, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.1.2"), "Channel 2", 33,
                                        Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.1.2.1"),
                                        "Channel 2 switch packet errors", 34,
                                        Severity.WARNING, null));
        // Port failures: port n sits at 7.4.1.7.4.2.n with its link failure leaf at .1, for n from
        // 1 to 4.
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.2"), "Port failure", 35,
                                        Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID("7.4.1.7.4.2.1"),
                                        "Port 1", 36, Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.2.1.1"),
                                        "Port 1 link failure", 37,
                                        Severity.WARNING, null));
        catalog.
                addAlarm(new EventEntry(new EventOID("7.4.1.7.4.2.2"),
                                        "Port 2", 38, Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.2.2.1"),
                                        "Port 2 link failure", 39,
                                        Severity.WARNING, null));
        catalog.
                addAlarm(new EventEntry(new EventOID("7.4.1.7.4.2.3"),
                                        "Port 3", 40, Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.2.3.1"),
                                        "Port 3 link failure", 41,
                                        Severity.WARNING, null));
        catalog.
                addAlarm(new EventEntry(new EventOID("7.4.1.7.4.2.4"),
                                        "Port 4", 42, Severity.CATEGORY, null));
        catalog.
                addAlarm(new EventEntry(new EventOID(
                        "7.4.1.7.4.2.4.1"),
                                        "Port 4 link failure", 43,
                                        Severity.WARNING, null));
        // Dropped-frame leaves for 10, 20, 40 and 80 percent, using suffixes .1 to .4 in rising
        // order.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.4.3"), "Dropped Frames", 44, Severity.CATEGORY, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.4.3.1"), "10% of frames dropped", 45, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.4.3.2"), "20% of frames dropped", 46, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.4.3.3"), "40% of frames dropped", 47, Severity.WARNING, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.1.7.4.3.4"), "80% of frames dropped", 48, Severity.WARNING, null));
        // These three INFORMATIONAL entries use a different prefix, 7.4.2.7. None of their parent
        // OIDs has an entry in this table, so they sit outside the tree rooted at 7.4.1.7.
        catalog.addAlarm(new EventEntry(new EventOID("7.4.2.7.1"), "Event system restart", 49, Severity.INFORMATIONAL, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.2.7.2"), "Event log activity suspended", 50, Severity.INFORMATIONAL, null));
        catalog.addAlarm(new EventEntry(new EventOID("7.4.2.7.3"), "Event log activity resumed", 51, Severity.INFORMATIONAL, null));
    }
}
