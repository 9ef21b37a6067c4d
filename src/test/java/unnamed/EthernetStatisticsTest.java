package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

/**
 * The Ethernet statistics of a DAC ES against the stand-in terminal, through the real connection.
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
}
