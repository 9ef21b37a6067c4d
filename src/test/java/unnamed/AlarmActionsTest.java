package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Alarm Actions lists the stand-in AUX's alarm inputs and relay outputs; a relay
 * given another event and active condition is written by File > Commit all and read back; a type the
 * read cannot use shows in the load's result.
 */
class AlarmActionsTest
{
    @Test
    void theInputsAndRelaysAreListedAndAnEditedRelayIsWrittenAndReadBack() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            MainFrame shown = frame;
            JMenuItem item = menuItem(frame.getJMenuBar().getMenu(3), "ConfAlarmActionsMenuItem");
            assertEquals("Alarm Actions", item.getText());
            SwingUtilities.invokeAndWait(item::doClick);
            AlarmActionsScreen screen = find(frame.getContentPane(), AlarmActionsScreen.class);
            waitUntil(() -> !shown.getGlassPane().isVisible() && screen.units.getTabCount() == 1
                && find(screen, JTable.class) != null && find(screen, JTable.class).getRowCount() == 4
                && "Link down".equals(find(screen, JTable.class).getValueAt(3, 1)));
            JTable table = find(screen, JTable.class);
            assertEquals("AUX 6", screen.units.getTitleAt(0));
            assertEquals("Door open", table.getValueAt(0, 1));
            assertEquals(AlarmIoType.DIGITAL_INPUT, table.getValueAt(0, 2));
            assertEquals("Inactive", table.getValueAt(0, 4));
            // Input 2 is active on Low, and its current condition is Low.
            assertEquals("Active", table.getValueAt(1, 4));
            assertEquals("None", table.getValueAt(1, 5));
            assertEquals(AlarmIoType.RELAY_OUTPUT, table.getValueAt(2, 2));
            assertEquals("RAC: Modulator failure", table.getValueAt(2, 5));

            // An input set active on the terminal shows as active.
            terminal.command("set 6 alarmIoCurrentCondition 1 1");
            waitUntil(() -> "Active".equals(table.getValueAt(0, 4)));

            SwingUtilities.invokeAndWait(() -> {
                table.setValueAt("RAC: Fuse blown", 2, 5);
                table.setValueAt(AlarmIoCondition.LOW, 2, 3);
            });
            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(commit::isEnabled);
            assertEquals("7.3.1.3.1.1.1.1", new String(terminal.value(6, 85, 3), "ISO-8859-1"));
            assertEquals(AlarmIoCondition.LOW.code, StandInTerminal.toLong(terminal.value(6, 82, 3)));

            JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            SwingUtilities.invokeAndWait(refresh::doClick);
            waitUntil(() -> !shown.getGlassPane().isVisible() && find(screen, JTable.class) != table
                && find(screen, JTable.class).getRowCount() == 4
                && "RAC: Fuse blown".equals(find(screen, JTable.class).getValueAt(2, 5)));
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }

    @Test
    void anIoTypeTheTerminalSendsThatTheReadCannotUseShowsInTheLoadsResultWithTheTypeUsed() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        terminal.command("set 6 alarmIoType 2 9");
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            JMenuItem item = menuItem(frame.getJMenuBar().getMenu(3), "ConfAlarmActionsMenuItem");
            SwingUtilities.invokeAndWait(item::doClick);
            ResultDialog result = (ResultDialog) waitForWindow(w -> w instanceof ResultDialog && w.isVisible());
            assertEquals("Alarm IO 2 type: '9' was replaced by 'Disabled'\n", find(result, JTextArea.class).getText());
            SwingUtilities.invokeAndWait(find(result, JButton.class, b -> "Close".equals(b.getText()))::doClick);
            AlarmActionsScreen screen = find(frame.getContentPane(), AlarmActionsScreen.class);
            assertEquals(AlarmIoType.DISABLED, find(screen, JTable.class).getValueAt(1, 2));

            // A load whose reads could use all the terminal sent shows no result.
            terminal.command("set 6 alarmIoType 2 1");
            MainFrame shown = frame;
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem")::doClick);
            waitUntil(() -> !shown.getGlassPane().isVisible() && AlarmIoType.DIGITAL_INPUT.equals(find(screen, JTable.class).getValueAt(1, 2)));
            assertFalse(result.isVisible());
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }
}
