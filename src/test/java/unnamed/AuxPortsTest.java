package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The stand-in AUX's ports on Diagnostics > System/Controls: a rate above the most the port's
 * async format allows is refused, one within it is written by File > Commit all.
 */
class AuxPortsTest
{
    @Test
    void aRateAboveTheFormatsMostIsRefusedAndOneWithinItIsWritten() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            MainFrame shown = frame;
            JMenuItem item = menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem");
            SwingUtilities.invokeAndWait(item::doClick);
            waitUntil(() -> find(shown.getContentPane(), SystemControlsScreen.class) != null
                && find(shown.getContentPane(), AsyncSyncPortPanel.class) != null);
            SystemControlsScreen screen = find(frame.getContentPane(), SystemControlsScreen.class);
            AsyncSyncPortPanel ports = find((Container) screen.units.getComponentAt(screen.units.indexOfTab("AUX 6")), AsyncSyncPortPanel.class);
            JTable table = find(ports, JTable.class, t -> "portTable".equals(t.getName()));
            JComboBox<?> rate = find(ports, JComboBox.class, c -> "asyncRateCombo".equals(c.getName()));
            waitUntil(() -> table.getRowCount() == 2 && "Modem".equals(table.getValueAt(0, 1)));
            SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(0, 0));
            waitUntil(() -> "9600".equals(rate.getSelectedItem()));

            // The port's format runs up to 19200 bps.
            SwingUtilities.invokeAndWait(() -> rate.setSelectedItem("38400"));
            assertEquals("9600", rate.getSelectedItem());
            SwingUtilities.invokeAndWait(() -> rate.setSelectedItem("19200"));
            assertEquals("19200", rate.getSelectedItem());

            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(commit::isEnabled);
            assertEquals(19200, StandInTerminal.toLong(terminal.value(6, 289, 1)));
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }
}
