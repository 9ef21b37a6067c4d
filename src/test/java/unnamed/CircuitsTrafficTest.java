package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.ComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Circuits - Traffic, as the program's start registers it, loaded from the stand-in
 * terminal, which reports a DAC 155oM in slot 5.
 */
class CircuitsTrafficTest extends ConnectedStandIn
{
    // The terminal's model as the program builds it, which holds the circuit manager.
    private static DeviceModel terminalModel;

    @org.junit.jupiter.api.BeforeAll
    static void buildTheTerminalsModel() throws Exception
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        terminalModel = new DeviceModel(TERMINAL, new TerminalKey("terminal"), config, new ViewContext("Terminal"));
        // Started as the program's start starts it: its units list the ports circuits take, the RAC's
        // and the DAC 155oM's once read, as by the time a user opens the screen.
        terminalModel.start();
        PairSelectionModel units = (PairSelectionModel) terminalModel.rootComponent.findModel(ComponentType.MODEL_REGISTRY, ChannelType.PRIMARY, true);
        for (int i = 0; i < 150 && java.util.Arrays.stream(units.getElements()).filter(unit -> unit.getCircuits().length > 0).count() < 2; i++)
            Thread.sleep(100);
    }

    private static int await(java.util.function.Consumer<Observer> job) throws Exception
    {
        BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
        job.accept(event -> {
            if (event.isTerminal())
                ends.add(event);
        });
        ProgressEvent end = ends.poll(15, SECONDS);
        assertNotNull(end, "the job did not end");
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        return end.type;
    }

    private static String labels(ComboBoxModel model)
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < model.getSize(); i++)
            b.append(i == 0 ? "" : ", ").append(model.getElementAt(i));
        return b.toString();
    }

    private static TrafficPanel.UnitTraffic dac(TrafficPanel screen)
    {
        TrafficPanel.UnitTraffic dac = screen.unitIn(Address.IDU_SLOT_5);
        assertNotNull(dac, "no DAC in slot 5");
        return dac;
    }

    @Test
    void theScreenListsTheDacsTributariesAndAChosenModeIsCommittedAndReadBack() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        assertEquals(2, await(screen::subscribe));
        TrafficPanel.UnitTraffic dac = dac(screen);
        assertEquals("Backplane 1, Backplane 2", labels(dac.settings.getModeModel()));
        assertEquals("E1", labels(dac.settings.getTributaryTypeModel()));
        assertEquals(SignalType.E1, dac.settings.getBusType());

        SwingUtilities.invokeAndWait(() -> dac.settings.getModeModel().setSelectedItem(dac.settings.getModeModel().getElementAt(1)));
        assertTrue(dac.mode.isDirty());
        assertEquals(2, await(commit::start));
        assertArrayEquals(new byte[] {0, 0, 0, 2}, terminal.value(5, 757, 0));

        TrafficPanel again = new TrafficPanel(terminalModel, unit, unit, new CommitAll(unit, unit));
        assertEquals(2, await(again::subscribe));
        assertEquals("DS1", labels(dac(again).settings.getTributaryTypeModel()));
        assertEquals(SignalType.DS1, dac(again).settings.getBusType());
        terminal.command("set 5 tribConfigMuxOperationMode 0 1");
    }

    @Test
    void aModeTheCapabilitiesDoNotListIsRefused() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        await(screen::subscribe);
        TrafficPanel.UnitTraffic dac = dac(screen);
        assertThrows(InvalidSettingException.class, () -> dac.settings.choose(BackplaneId.fromCode(7)));
        assertFalse(dac.mode.isDirty());
        assertEquals(2, await(commit::start));
        assertArrayEquals(new byte[] {0, 0, 0, 1}, terminal.value(5, 757, 0));
    }

    @Test
    void theDacsTributariesAreListedAndAnEditedOneIsCommittedAndReadBack() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        assertEquals(2, await(screen::subscribe));
        javax.swing.table.TableModel table = dac(screen).tributaryPanel.getTableModel();
        assertEquals(3, table.getRowCount());
        assertEquals("Exchange A", table.getValueAt(0, 2));
        assertEquals(Boolean.FALSE, table.getValueAt(2, 1));
        assertEquals(MappingType.BIT_ASYNCHRONOUS, table.getValueAt(2, 3));

        SwingUtilities.invokeAndWait(() -> table.setValueAt("Hospital", 2, 2));
        assertTrue(dac(screen).tributaries.isDirty());
        assertEquals(2, await(commit::start));
        assertEquals("Hospital", new String(terminal.value(5, 544, 3), "ISO-8859-1"));

        TrafficPanel again = new TrafficPanel(terminalModel, unit, unit, new CommitAll(unit, unit));
        assertEquals(2, await(again::subscribe));
        assertEquals("Hospital", dac(again).tributaryPanel.getTableModel().getValueAt(2, 2));
        terminal.command("set 5 inuSmxBTribConfigName 3 Spare");
    }

    @Test
    void aTributaryNameLongerThanTheTerminalHoldsIsRefused() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        await(screen::subscribe);
        javax.swing.table.TableModel table = dac(screen).tributaryPanel.getTableModel();
        assertThrows(InvalidSettingException.class, () -> table.setValueAt("x".repeat(61), 0, 2));
        assertEquals("Exchange A", table.getValueAt(0, 2));
        assertFalse(dac(screen).tributaries.isDirty());
        assertEquals("Exchange A", new String(terminal.value(5, 544, 1), "ISO-8859-1"));
    }

    @Test
    void aChosenSignalDegradeThresholdIsCommittedAndOneOutOfRangeIsRefused() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        assertEquals(2, await(screen::subscribe));
        LinkConfig line = dac(screen).line;
        assertEquals(LinkConfig.THRESHOLDS[0], line.getDegradeThreshold());
        assertEquals(ClockMode.RECOVERED_CLOCK, line.getOperationMode());

        assertThrows(InvalidSettingException.class, () -> line.chooseDegradeThreshold(new java.math.BigDecimal("0.0000005")));
        assertFalse(line.isDirty());
        line.chooseDegradeThreshold(LinkConfig.THRESHOLDS[2]);
        assertEquals(2, await(commit::start));
        assertArrayEquals(new byte[] {100}, terminal.value(5, 542, 0));
        terminal.command("set 5 inuSmxConfigSDThreshold 0 1");
    }

    @Test
    void theCircuitsAreShownAndAMovedRenamedOrConnectedCircuitIsCommittedAndReadBack() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        assertEquals(2, await(screen::subscribe));
        TreeTable table = screen.circuits.table;
        assertEquals("Exchange A", table.getValueAt(2, 0).toString());
        assertEquals("slot1", table.getValueAt(3, 3));
        for (ProtectionGroup seeded : screen.circuits.manager.getActiveConnections())
            assertTrue(screen.circuits.manager.validateConnection(seeded).isValid(), seeded.toString());
        int dac = 4;
        while (!"slot5".equals(table.getValueAt(dac, 1)))
            dac++;
        assertEquals("Port 3", table.getValueAt(dac + 1, 0).toString());

        SwingUtilities.invokeAndWait(() -> {
            table.setValueAt("Exchange C", 3, 0);
            table.setValueAt("3", 3, 2);
            screen.circuits.fromPort.setText("2");
            screen.circuits.toPort.setText("3");
            screen.circuits.connect.doClick();
        });
        assertEquals(" ", screen.message.getText());
        assertTrue(screen.circuits.manager.isDirty());
        assertEquals(2, await(commit::start));

        TrafficPanel again = new TrafficPanel(terminalModel, unit, unit, new CommitAll(unit, unit));
        assertEquals(2, await(again::subscribe));
        ProtectionGroup[] circuits = again.circuits.manager.getActiveConnections();
        assertEquals("[Exchange A (slot5:1 - slot1:1), Exchange C (slot5:3 - slot1:2), New circuit (slot5:2 - slot1:3)]", java.util.Arrays.toString(circuits));
        terminal.command("set cirConfigCircuitName 2 Exchange B");
        terminal.command("set cirConfigPoint1Port 2 2");
    }

    @Test
    void aCircuitOntoAPortAlreadyTakenOrBeyondTheUnitsPortsIsRefused() throws Exception
    {
        MainUnit unit = new MainUnit();
        CommitAll commit = new CommitAll(unit, unit);
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, commit);
        assertEquals(2, await(screen::subscribe));
        byte[][] before = { terminal.value(0, 316, 1), terminal.value(0, 316, 3), terminal.value(0, 321, 3) };
        SwingUtilities.invokeAndWait(() -> screen.circuits.connect.doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Circuit not connected: The specified ports are already in use!", screen.message.getText());
        // The DAC 155oM multiplexes three tributaries.
        SwingUtilities.invokeAndWait(() -> {
            screen.circuits.fromPort.setText("4");
            screen.circuits.toPort.setText("5");
            screen.circuits.connect.doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(screen.message.getText().startsWith("Circuit not connected: Port 4 is not within component"), screen.message.getText());
        SwingUtilities.invokeAndWait(() -> screen.circuits.table.setValueAt("4", 3, 2));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(screen.message.getText().endsWith("capacity of 3"), screen.message.getText());
        assertFalse(screen.circuits.manager.isDirty());
        assertEquals(2, await(commit::start));
        assertArrayEquals(before, new byte[][] { terminal.value(0, 316, 1), terminal.value(0, 316, 3), terminal.value(0, 321, 3) });
    }

    @Test
    void aCircuitWhoseEndsDoNotCarryTheBusTypeSetOnTheTerminalIsMarkedAfterRefreshAll() throws Exception
    {
        MainUnit unit = new MainUnit();
        TrafficPanel screen = new TrafficPanel(terminalModel, unit, unit, new CommitAll(unit, unit));
        // The tooltip that hovering the first circuit, Exchange A, shows.
        TreeTable table = screen.circuits.table;
        java.util.concurrent.Callable<String> shown = () -> {
            java.awt.Rectangle cell = table.getCellRect(2, 0, true);
            return table.getToolTipText(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, cell.x + 40, cell.y + 5, 0, false));
        };
        terminal.command("set ctuUnitConfigCircuitType 0 5");
        try {
            // File > Refresh All loads the screen anew; the E1 circuits do not suit an STM1 bus.
            assertEquals(2, await(screen::subscribe));
            RunningProgram.waitUntil(() -> "This circuit is connected to an incompatible module.".equals(shown.call()));
        } finally {
            terminal.command("set ctuUnitConfigCircuitType 0 1");
        }
        assertEquals(2, await(screen::subscribe));
        RunningProgram.waitUntil(() -> "Click or F2 to edit".equals(shown.call()));
    }

    @Test
    void refreshAllOnAnotherScreenReadsTheCircuitsAsTheTerminalHoldsThemAndCommitAllWritesOnlyAnEditedOne() throws Exception
    {
        MainFrame frame = RunningProgram.startOnStandIn();
        java.util.function.Consumer<String> click = name -> assertDoesNotThrow(() -> {
            JMenuItem item = RunningProgram.menuItem(frame.getJMenuBar().getMenu(name.startsWith("File") ? 0 : 3), name);
            RunningProgram.waitUntil(() -> item.isEnabled() && !frame.getGlassPane().isVisible());
            SwingUtilities.invokeAndWait(item::doClick);
            RunningProgram.waitUntil(() -> item.isEnabled() && !frame.getGlassPane().isVisible());
        });
        try {
            click.accept("ConfEditCircuitsMenuItem");
            TrafficPanel screen = RunningProgram.find(frame.getContentPane(), TrafficPanel.class);
            click.accept("ConfEditInformationMenuItem");
            terminal.command("set cirConfigCircuitName 2 Exchange Z");
            click.accept("FileRefreshAllMenuItem");
            assertEquals("[Exchange A (slot5:1 - slot1:1), Exchange Z (slot5:2 - slot1:2)]", java.util.Arrays.toString(screen.circuits.manager.getActiveConnections()));
            // Commit all writes no circuit row: a name set on the terminal meanwhile stays.
            terminal.command("set cirConfigCircuitName 2 Exchange Y");
            click.accept("FileCommitAllMenuItem");
            assertEquals("Exchange Y", new String(terminal.value(0, 316, 2), "ISO-8859-1"));
            assertNull(terminal.value(0, 316, 3));
            assertEquals(" ", screen.message.getText());

            SwingUtilities.invokeAndWait(() -> screen.circuits.table.setValueAt("Exchange C", 3, 0));
            click.accept("FileCommitAllMenuItem");
            assertEquals("Exchange C", new String(terminal.value(0, 316, 2), "ISO-8859-1"));
            assertNull(terminal.value(0, 316, 3));
        } finally {
            frame.dispose();
            terminal.command("set cirConfigCircuitName 2 Exchange B");
        }
    }
}
