package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * The Ethernet statistics and priority map of a DAC ES against the stand-in terminal, through the
 * real connection.
 */
class EthernetStatisticsTest extends ConnectedStandIn
{
    @Test
    void thePackedCountersOfAPortAreAddedUpByRole() throws Exception
    {
        // Interface and 802.3 counters (152 bytes), the 19 switch counters 1 to 19, then the time in ms.
        byte[] packed = new byte[312];
        for (int i = 0; i < 19; i++)
        {
            packed[152 + 8 * i + 7] = (byte) (i + 1);
        }
        packed[304 + 6] = 0x13;
        packed[304 + 7] = (byte) 0x88;
        terminal.put(0, 497, 1, packed);
        MainUnit unit = new MainUnit();
        RmonPortController rmon = new RmonPortController(new ViewContext("RMON"), unit, unit, UnitComponentType.DAC_ES);
        BlockingQueue<Object> ports = new LinkedBlockingQueue<>();

        Callback2 listener = event ->
        {
            if (event.get("UpdatedPortIndex") != null)
            {
                ports.add(event.get("UpdatedPortIndex"));
            }
        };

        rmon.addListener(listener);
        try
        {
            assertEquals(Integer.valueOf(0), ports.poll(5, SECONDS));
        }
        finally
        {
            rmon.removeListener(listener);
        }

        // Undersized, fragments, the six size buckets and jabber count as received frames.
        PortSample frames = rmon.getPortTable(0).forRole(PortRole.RX_FRAMES);
        assertEquals(2 + 3 + 4 + 5 + 6 + 7 + 8 + 9 + 10, frames.getValue());
        assertEquals(5, frames.getTime());
    }

    @Test
    void thePriorityMapIsReadAndWrittenFourPrioritiesToAByte() throws Exception
    {
        byte[] map = new byte[16];
        map[0] = (byte) 0xE4;
        map[15] = 0x03;
        terminal.put(0, 433, 0, map);
        MainUnit unit = new MainUnit();
        SlotTable slots = new SlotTable(new ViewContext("Priority Map"));
        PriorityTableMessage command = new PriorityTableMessage("Priority Map", unit, unit, slots);
        Outcome outcome = new Outcome();

        command.read(outcome);
        assertEquals("done", outcome.await());
        assertEquals(0, slots.getSlot(0).value);
        assertEquals(3, slots.getSlot(3).value);
        assertEquals(3, slots.getSlot(60).value);

        slots.setSlot(63, PriorityEntry.fromValue(2));
        command.write(outcome);
        assertEquals("done", outcome.await());
        map[15] = (byte) 0x83;
        assertArrayEquals(map, terminal.value(0, 433, 0));
    }
}
