package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The auxiliary port settings are read from the stand-in terminal, through the real connection.
 */
class AuxPortSettingsTest extends ConnectedStandIn
{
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
        Outcome outcomes = new Outcome();

        new AuxPortSettingsHandler("Aux Ports", unit, unit, ports).read(outcomes);

        String outcome = outcomes.await();
        assertTrue(outcome.startsWith("warnings: Changed 'Auxiliary port 1' from 'Port Type Async to 'Port Type Sync'"), outcome);
        assertEquals(PortType.SYNC, ports.getPortType(0));
        assertEquals("Modem", ports.getName(0));
        assertEquals(format, ports.getSetting(0));
        assertEquals(9600, ports.getRate(0));
        assertEquals(SerialInterfaceType.RS232, ports.getDuplex(0));
        assertEquals(ClockPhase.FALLING, ports.getParity(0));
        assertTrue(ports.isCommissioned(0));
    }
}
