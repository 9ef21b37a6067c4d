package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The RWPR settings of a DAC ES's two channels, read from the stand-in terminal through the real
 * connection.
 */
class EthernetRwprTest extends ConnectedStandIn
{
    // The unit's switch: its ports grouped, and the settings open to change.
    static final class GroupedSwitch extends AbstractItem implements ModeSource2, AccessControl
    {
        GroupedSwitch()
        {
            super(new ViewContext("Switch"));
        }

        public OperationMode getCurrentMode()
        {
            return OperationMode.GROUPED;
        }

        public boolean isGranted()
        {
            return true;
        }
    }

    @Test
    void rwprOnBothChannelsOfGroupedPortsIsKeptOnTheFirstOnlyAndReported() throws Exception
    {
        for (int channel = 1; channel <= 2; channel++)
        {
            terminal.put(0, 614, channel, new byte[] {1});
            terminal.put(0, 615, channel, new byte[] {0, 0, 0, 19});
            terminal.put(0, 783, channel, new byte[] {0, 0, 0, (byte) 128});
        }
        ViewContext context = new ViewContext("Channels");
        VlanSettings capacities = new VlanSettings(context, 2, 16, new SpeedSelector(new SignalTypeCapability(context), context));
        capacities.setCapacity(0, 4);
        capacities.setCapacity(1, 2);
        MainUnit unit = new MainUnit();
        GroupedSwitch unitSwitch = new GroupedSwitch();
        DualEthernetChannels channels = new DualEthernetChannels(unit, unitSwitch, unitSwitch, capacities);
        channels.refresh();
        Outcome outcome = new Outcome();

        new EthernetChannelSettings("RWPR", unit, unit, channels).read(outcome);

        assertEquals("warnings: Channel 2 RSTP Enable: 'Invalid because of configuration of Mode of Operation' was replaced by 'false'", outcome.await());
        assertTrue(channels.isRwprEnabled(0));
        assertFalse(channels.isRwprEnabled(1));
        assertEquals(19, channels.getCost(1));
        assertEquals(128, channels.getPriority(0));
    }
}
