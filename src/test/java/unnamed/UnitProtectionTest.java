package unnamed;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Protection as the program's start registers it, on the stand-in terminal's RACs
 * in slots 1 and 3, its DAC in slot 2 and its FAN in slot 4.
 */
class UnitProtectionTest extends ConnectedStandIn
{
    // The screen on the terminal's model once it holds the units, whose elements give the types each offers.
    private static UnitProtectionPanel screen(MainUnit unit) throws Exception
    {
        DefaultConfig config = new DefaultConfig();
        config.setModel(TerminalType.INDOOR_LARGE);
        DeviceModel device = new DeviceModel(TERMINAL, unit.getKey(), config, new ViewContext("Terminal"));
        device.start();
        RunningProgram.waitUntil(() -> DeviceModel.getModelRegistry(device).getEntries().length > 0);
        return new UnitProtectionPanel(TerminalType.INDOOR_LARGE, unit, unit, device, new CommitAll(unit, unit));
    }

    private static void load(UnitProtectionPanel screen) throws Exception
    {
        BlockingQueue<ProgressEvent> ends = new LinkedBlockingQueue<>();
        screen.subscribe(event -> {
            if (event.isTerminal())
                ends.add(event);
        });
        assertEquals(2, ends.poll(10, SECONDS).type);
        SwingUtilities.invokeAndWait(() -> { });
    }

    // On the event thread: the entry whose name starts so, or null.
    private static UnitProtectionPanel.Entry find(UnitProtectionPanel screen, String name)
    {
        for (int i = 0; i < screen.list.getModel().getSize(); i++) {
            UnitProtectionPanel.Entry entry = (UnitProtectionPanel.Entry) screen.list.getModel().getElementAt(i);
            if (entry.getName().startsWith(name))
                return entry;
        }
        return null;
    }

    private static UnitProtectionPanel.Entry entry(UnitProtectionPanel screen, String name) throws Exception
    {
        RunningProgram.waitUntil(() -> find(screen, name) != null);
        UnitProtectionPanel.Entry[] found = new UnitProtectionPanel.Entry[1];
        SwingUtilities.invokeAndWait(() -> found[0] = find(screen, name));
        return found[0];
    }

    // Selects the entry and clicks the button of its controls.
    private static void click(UnitProtectionPanel screen, UnitProtectionPanel.Entry entry, String button) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            screen.list.setSelectedValue(entry, false);
            JButton shown = RunningProgram.find(screen.controls, JButton.class, b -> button.equals(b.getName()));
            assertTrue(shown.isEnabled());
            shown.doClick();
        });
    }

    private static List<JLabel> labels(Container container, List<JLabel> found)
    {
        for (Component child : container.getComponents()) {
            if (child instanceof JLabel)
                found.add((JLabel) child);
            if (child instanceof Container)
                labels((Container) child, found);
        }
        return found;
    }

    private static long value(int oid, int inst)
    {
        byte[] b = terminal.value(0, oid, inst);
        return b == null ? -1 : StandInTerminal.toLong(b);
    }

    @Test
    void protectingTwoRacsWritesThePairAndSwapChangesTheOnlineUnit() throws Exception
    {
        MainUnit unit = new MainUnit();
        UnitProtectionPanel screen = screen(unit);
        load(screen);
        assertEquals("This unit: Not Protected", screen.unitRole.getText());
        UnitProtectionPanel.Entry rac1 = entry(screen, "RAC Slot 1");
        UnitProtectionPanel.Entry rac3 = entry(screen, "RAC Slot 3");
        // The code allows the other RAC alone as a partner: not the DAC, not the FAN, not itself.
        assertArrayEquals(new Device[] {rac3}, rac1.getProtectedDevices());
        assertEquals(0, entry(screen, "FAN Slot 4").getProtectedDevices().length);

        // Protect... offers the other RAC alone, and OK writes the pair of the first type.
        SwingUtilities.invokeLater(() -> {
            screen.list.setSelectedValue(rac1, false);
            RunningProgram.find(screen.controls, JButton.class, b -> "protectButton".equals(b.getName())).doClick();
        });
        CreateProtectionDialog dialog = (CreateProtectionDialog) RunningProgram.waitForWindow(w -> w instanceof CreateProtectionDialog && w.isVisible());
        SwingUtilities.invokeAndWait(() -> {
            // The types the RACs' element offers (LinkSummary: a radio link is not electrical); the first is chosen.
            JList<?> types = RunningProgram.find(dialog.getContentPane(), JList.class, l -> "typesList".equals(l.getName()));
            List<String> offered = new ArrayList<>();
            for (int i = 0; i < types.getModel().getSize(); i++)
                offered.add(types.getModel().getElementAt(i).toString());
            assertEquals(List.of("Hot Standby", "Frequency Diversity", "Space Diversity", "Ring Protection", "Dual Diversity (Space with Frequency)"), offered);
        });
        SwingUtilities.invokeAndWait(() -> {
            ResultsPanel partners = RunningProgram.find(dialog.getContentPane(), ResultsPanel.class);
            List<String> offered = new ArrayList<>();
            for (JLabel label : labels(partners, new ArrayList<>()))
                offered.add(label.getText());
            assertTrue(offered.contains("RAC Slot 3"), offered.toString());
            assertFalse(offered.contains("DAC Slot 2") || offered.contains("FAN Slot 4") || offered.contains("RAC Slot 1"), offered.toString());
            assertSame(rac3, partners.getSelected());
            RunningProgram.find(dialog.getContentPane(), JButton.class, b -> "okButton".equals(b.getName())).doClick();
        });
        UnitProtectionPanel.Entry pair = entry(screen, "Hot Standby: RAC Slot 1 & RAC Slot 3");
        assertEquals("slot1", new String(terminal.value(0, 162, 1), "ISO-8859-1"));
        assertEquals("slot3", new String(terminal.value(0, 163, 1), "ISO-8859-1"));
        assertEquals(ProtectionType.HOT_STANDBY.code, value(164, 1));
        assertEquals(ProtectionState.PRIMARY, pair.getTxState());
        assertEquals("RAC Slot 1 (Primary) - online", entry(screen, "RAC Slot 1").getName() + " - " + entry(screen, "RAC Slot 1").describeOnline());

        click(screen, pair, "swapButton");
        RunningProgram.waitUntil(() -> find(screen, "Hot Standby").getTxState() == ProtectionState.SECONDARY);
        assertEquals(ProtectionState.SECONDARY.code, value(254, 1));
        assertEquals(ProtectionState.SECONDARY.code, value(255, 1));
        assertEquals("online", entry(screen, "RAC Slot 3").describeOnline());

        click(screen, entry(screen, "Hot Standby"), "disprotectButton");
        RunningProgram.waitUntil(() -> find(screen, "RAC Slot 1").getPlacement() == ProtectionType.NON_PROTECTED);
        assertEquals(ProtectionType.NON_PROTECTED.code, value(164, 1));
    }

    @Test
    void aUnitThatCanBeProtectedShowsItsRoleAndItsPairsType() throws Exception
    {
        terminal.command("set ctuUnitConfigExpansionCapability 0 1");
        terminal.command("set ctuUnitConfigMode 0 2");
        MainUnit unit = new MainUnit();
        UnitProtectionPanel screen = screen(unit);
        load(screen);
        assertEquals("This unit: Secondary Unit, Hot Standby", screen.unitRole.getText());
        terminal.command("set ctuUnitConfigExpansionCapability 0 0");
        terminal.command("set ctuUnitConfigMode 0 0");
    }
}
