package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import wmt.common.framework.EventOID;

/**
 * The terminal's model as the program's start builds it: its modules come from the units the
 * stand-in reports, and each unit gets its models through the route of its kind.
 */
class UnitRoutesTest extends ConnectedStandIn
{
    @Test
    void eachReportedUnitIsBuiltThroughTheRouteOfItsKind() throws Exception
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        DeviceModel device = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        device.start();
        try {
            PairSelectionModel registry = DeviceModel.getModelRegistry(device);
            ChannelState[] units = registry.getEntries();
            for (int i = 0; i < 100 && units.length < 5; i++) {
                Thread.sleep(100);
                units = registry.getEntries();
            }
            List<String> names = new ArrayList<>();
            for (ChannelState unit : units)
                // A RAC alone is a radio link too (the LINK kind's label follows the unit's protection mode).
                names.add(unit.getOwner().getName() + " " + (unit.getKind() == UnitComponentType.LINK ? "Link" : unit.getKind().description) + " at " + unit.getPoll());
            assertEquals(List.of("RAC 1 Radio Access Card at IDU Slot 1", "DAC 2 Ethernet Data Access Card at IDU Slot 2",
                "RAC 3 Radio Access Card at IDU Slot 3", "FAN 4 Fan Card at IDU Slot 4", "DAC 5 SDH-Multiplex Data Access Card at IDU Slot 5",
                "AUX 6 Auxiliary Card at IDU Slot 6", "LINK RAC 1 Link at IDU Slot 1", "LINK RAC 3 Link at IDU Slot 3"), names);

            // The terminal's models reach the units, which are in service.
            LogicalComponent rac = (LogicalComponent) units[0];
            assertSame(rac.findModel(ComponentType.MODEL_FACTORY, ChannelType.GLOBAL, true), units[2].findModel(ComponentType.CIRCUIT_MODEL, ChannelType.DEFAULT, true));
            assertEquals("In service", rac.getInfo().getText());
            assertSame(device, rac.findModel(ComponentType.DEVICE_MODEL, ChannelType.SECONDARY, true));
            // The DAC ES's own models come from its factory, and its commands address slot 2.
            assertTrue(units[1].findModel(ComponentType.LINK_STATUS, ChannelType.PRIMARY, true) instanceof TributaryGroupModel);

            // The DAC 155oM's models come from ComponentFactory3: its two channel editors, and its
            // multiplexed tributary named from what the terminal reports of its port block and tributaries.
            DualEditorPanel editors = (DualEditorPanel) units[4].findModel(ComponentType.DUAL_EDITOR_PANEL, ChannelType.PRIMARY, true);
            assertEquals("DAC 5 (IDU Slot 5)", editors.getTitle());
            for (ComponentType type : new ComponentType[] { ComponentType.CONNECTION_PANEL, ComponentType.DUAL_MODEL, ComponentType.TIMED_TASK, ComponentType.TRACKER })
                assertNotNull(units[4].findModel(type, ChannelType.PRIMARY, true), type.name());
            MultiplexedTributary mux = (MultiplexedTributary) units[4].findModel(ComponentType.SUMMARY_VIEW, ChannelType.PRIMARY, true);
            mux.activate();
            for (int i = 0; i < 50 && !mux.getName().startsWith("1xSTM1"); i++)
                Thread.sleep(100);
            assertEquals("1xSTM1 to 3xE1 Multiplexed Tributary", mux.getName());
            mux.deactivate();
        } finally {
            device.dispose();
        }
    }

    @Test
    void aNodeControllerGetsTheModelsOfTheNccRoute()
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        DeviceModel device = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        UnitComponentType kind = UnitComponentType.NCC;
        PhysicalComponent controller = new PhysicalComponent(kind, "NCC", new Poll(TerminalType.INDOOR_LARGE, Address.MAIN, 0), kind.getEventOidRange(), true);
        LogicalComponent ncc = new LogicalComponent("NCC", device, controller, config, device.rootComponent);

        // The stand-in runs software 3, so the unit's events and problems are those of the 7.3 catalog.
        AlarmRegistry events = (AlarmRegistry) ncc.findModel(ComponentType.GROUP, ChannelType.PRIMARY, true);
        assertEquals("NCC", events.findByOid(new EventOID("7.3.1.2")).name);
        // Its event table names the NCC's groups and events.
        assertEquals("Slot management", events.findByOid(new EventOID("7.3.1.2.3")).name);
        assertEquals("RAM failure", events.findByOid(new EventOID("7.3.1.2.1.1.2")).name);
        assertTrue(ncc.findModel(ComponentType.POWER, ChannelType.PRIMARY, true) instanceof BasicUnit);
        TimedTask watch = (TimedTask) ncc.findModel(ComponentType.EVENT_TARGET, ChannelType.PRIMARY, true);
        assertEquals(new EventOID("7.3.1.2"), watch.getEventOid());
        Tracker sensors = (Tracker) ncc.findModel(ComponentType.NCC, ChannelType.PRIMARY, true);
        assertEquals("NCC Temperature (Celsius)", sensors.getMetrics()[0].label);
        assertTrue(ncc.findModel(ComponentType.NCC_TEMPERATURE, ChannelType.PRIMARY, true) instanceof SensorMonitor);
    }
}
