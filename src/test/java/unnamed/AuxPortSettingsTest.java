package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The auxiliary port settings are read from the stand-in terminal, through the real connection.
 */
class AuxPortSettingsTest
{
    private static final Ipv4Address TERMINAL = Ipv4Address.parse("127.0.0.1");

    private static StandInTerminal terminal;

    @BeforeAll
    static void startTerminal() throws Exception
    {
        terminal = new StandInTerminal(InetAddress.getLoopbackAddress(), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
        assertNotNull(ConnectionManager.getInstance().connectWithOptions(TERMINAL, null));
    }

    @AfterAll
    static void stopTerminal()
    {
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
    }

    // The terminal's main unit, as the program's start hands it to its commands.
    private static final class MainUnit implements Bus, CommandKey
    {
        public Ipv4Address getTerminalAddress()
        {
            return TERMINAL;
        }

        public void post(Subscriber command)
        {
        }

        public Bus2 getKey()
        {
            return new TerminalKey("terminal");
        }
    }

    // A unit whose one auxiliary port is an NMS Aux port.
    private static final class NmsAuxPort extends AbstractItem implements HardwareSource
    {
        NmsAuxPort()
        {
            super(new ViewContext("Aux Hardware"));
        }

        public HardwareType getType(int port)
        {
            return HardwareType.NMS_AUX;
        }

        public HardwareType[] getTypes()
        {
            return new HardwareType[] { HardwareType.NMS_AUX };
        }

        public void setType(int port, HardwareType type)
        {
        }

        public PortType[] getAllowedPortTypes(int port)
        {
            return new PortType[] { PortType.SYNC };
        }
    }

    @Test
    void anAsyncNmsAuxPortIsReadAsSyncAndReported() throws Exception
    {
        terminal.put(0, 283, 0, new byte[] { 0, 0, 0, 1 });
        terminal.put(0, 290, 1, new byte[] { 8 });
        terminal.put(0, 292, 1, new byte[] { 0, 0, 0, 1 });
        terminal.put(0, 289, 1, new byte[] { 0, 0, 0x25, (byte) 0x80 });
        terminal.put(0, 291, 1, new byte[] { 1 });
        terminal.put(0, 287, 1, new byte[] { 0, 0, 0, 1 });
        terminal.put(0, 286, 1, new byte[] { 1 });
        terminal.put(0, 284, 1, "Modem".getBytes("ISO-8859-1"));
        terminal.put(0, 285, 1, new byte[] { 0, 0, 0, 1 });
        terminal.put(0, 293, 1, new byte[] { 0, 0, 0, 1 });
        terminal.put(0, 294, 1, new byte[] { 0, 0, 0, 2 });
        terminal.put(0, 295, 1, new byte[] { 0, 0, 0, 1 });
        AsyncSettingsTarget formats = new AsyncSettingsTarget(new ViewContext("Aux Formats"));
        AuxCapability format = new AuxCapability(1, 8, Parity.NONE, 19200);
        formats.applySettings(new AuxCapability[] { format });
        AuxPortModel ports = new AuxPortModel(formats, new NmsAuxPort(), new ViewContext("Aux Ports"));
        MainUnit unit = new MainUnit();
        BlockingQueue<String> outcomes = new LinkedBlockingQueue<>();

        new AuxPortSettingsHandler("Aux Ports", unit, unit, ports).read(new Completion()
        {
            public void done()
            {
                outcomes.add("done");
            }

            public void doneWithWarnings(String[] messages)
            {
                outcomes.add(String.join("\n", messages));
            }

            public void failed(String[] messages)
            {
                outcomes.add("failed: " + String.join("\n", messages));
            }
        });

        String outcome = outcomes.poll(5, SECONDS);
        assertTrue(outcome.startsWith("Changed 'Auxiliary port 1' from 'Port Type Async to 'Port Type Sync'"), outcome);
        assertEquals(PortType.SYNC, ports.getPortType(0));
        assertEquals("Modem", ports.getName(0));
        assertEquals(format, ports.getSetting(0));
        assertEquals(9600, ports.getRate(0));
        assertEquals(SerialInterfaceType.RS232, ports.getDuplex(0));
        assertEquals(ClockPhase.FALLING, ports.getParity(0));
        assertTrue(ports.isCommissioned(0));
    }
}
