package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;

import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.Test;

import wmt.common.framework.EventOID;

class AlarmCatalogTest
{
    private final AlarmRegistry registry = new AlarmRegistry(null, new ViewContext("RAC"));

    @Test
    void anAlarmByteCodeAndAnOidFindTheSameCatalogEntry()
    {
        new AlarmCatalog("RAC", registry);

        EventEntry fuse = registry.findByCode(4);
        assertEquals("Fuse blown", fuse.name);
        assertSame(fuse, registry.findByOid(new EventOID("7.3.1.3.1.1.1.1")));
    }

    @Test
    void theOtherVersionsCatalogReplacesTheEntries()
    {
        new AlarmCatalog("RAC", registry);
        new RadioAlarmCatalog("RAC", registry);

        assertNull(registry.findByOid(new EventOID("7.3.1.3")));
        assertEquals("Radio", registry.findByOid(new EventOID("7.4.1.3")).name);
    }

    @Test
    void aSecondEntryWithATakenCodeIsRejected()
    {
        new TerminalEventList("Terminal", registry);

        assertThrows(IllegalArgumentException.class, () -> registry.addAlarm(
                new EventEntry(new EventOID("7.3.2.99"), "Other", 5, Severity.EVENT, null)));
        assertEquals("Terminal accessed by Stratex key", registry.findByCode(5).name);
    }

    @Test
    void theAlarmTreeHangsEachEntryUnderTheOidOneArcShorter()
    {
        new FanEventSet("FAN", registry);
        AlarmPacket tree = new AlarmPacket();
        registry.toPacket().populate(tree);

        AlarmNode fanFailure = (AlarmNode) ((AlarmNode) tree.getRoot()).getFirstLeaf();
        TreeNode[] path = tree.getPathToRoot(fanFailure);
        assertEquals("Fan failure", fanFailure.item.entry.name);
        assertEquals("Hardware", ((AlarmNode) path[2]).item.entry.name);
        assertEquals("FAN", ((AlarmNode) path[1]).item.entry.name);
        // Events under 7.3.2.9 have no parent entry, so they sit at the root.
        assertEquals(5, tree.getChildCount(tree.getRoot()));
    }

    @Test
    void aTerminalOnSoftware3PicksThe73Catalogs() throws Exception
    {
        StandInTerminal terminal = new StandInTerminal(InetAddress.getLoopbackAddress(), 80);
        terminal.start();
        try {
            UpdateChecker.getInstance().reset();
            assertTrue(UpdateChecker.getInstance().checkForUpdate(Ipv4Address.parse("127.0.0.1")));

            assertFalse(TerminalType.INDOOR_LARGE.isExtended());
        } finally {
            terminal.stop();
        }
    }
}
