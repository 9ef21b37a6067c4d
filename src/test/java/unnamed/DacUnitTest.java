package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A DAC (IDU300-16x DAC) in slot 6: the dac route builds its models, and Diagnostics >
 * System/Controls shows its tributaries with their loopbacks.
 */
class DacUnitTest
{
    @Test
    void theDacsTributaryLoopbackIsWrittenByCommitAllAndShownEndedWhenTheTerminalEndsIt() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        try {
            terminal.command("set slotConfigDetectedType 6 146");
            frame = startOnStandIn();
            MainFrame main = frame;
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            SystemControlsScreen[] screen = new SystemControlsScreen[1];
            waitUntil(() -> (screen[0] = find(main.getContentPane(), SystemControlsScreen.class)) != null
                && screen[0].units.indexOfTab("DAC 6") >= 0 && !main.getGlassPane().isVisible());
            JTable table = find((java.awt.Container) screen[0].units.getComponentAt(screen[0].units.indexOfTab("DAC 6")), JTable.class);
            waitUntil(() -> table.getRowCount() == 2);
            assertEquals("Tributary 1 Exchange A", table.getValueAt(0, 0));
            assertEquals("None", table.getValueAt(0, 1));
            assertEquals(Boolean.TRUE, table.getValueAt(1, 2));
            waitUntil(() -> Long.valueOf(3).equals(table.getValueAt(0, 3)));

            SwingUtilities.invokeAndWait(() -> table.setValueAt(LoopbackType.LINE_FACING, 0, 1));
            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(() -> terminal.value(6, 45, 1) != null && StandInTerminal.toLong(terminal.value(6, 45, 1)) == 1);

            // The terminal ends the loopback: the poll that runs while one is on shows it ended.
            waitUntil(() -> LoopbackType.LINE_FACING == table.getValueAt(0, 1));
            terminal.command("set 6 tribFaultTribLoopbackType 1 0");
            waitUntil(() -> "None".equals(table.getValueAt(0, 1)));
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }

    @Test
    void theDac155oMsMultiplexedTributariesShowTheNamesTheTerminalGivesThem() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            MainFrame main = frame;
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            SystemControlsScreen[] screen = new SystemControlsScreen[1];
            waitUntil(() -> (screen[0] = find(main.getContentPane(), SystemControlsScreen.class)) != null && screen[0].units.indexOfTab("DAC 5") >= 0);
            java.awt.Container tab = (java.awt.Container) screen[0].units.getComponentAt(screen[0].units.indexOfTab("DAC 5"));
            waitUntil(() -> find(tab, JTable.class, t -> t.getRowCount() == 3) != null);
            JTable tributaries = find(tab, JTable.class, t -> t.getRowCount() == 3);
            waitUntil(() -> "Tributary 1 Exchange A".equals(tributaries.getValueAt(0, 0)) && "Tributary 3 Spare".equals(tributaries.getValueAt(2, 0)));
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }
}
