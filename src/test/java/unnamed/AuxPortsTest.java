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
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(commit::isEnabled);
            assertEquals(19200, StandInTerminal.toLong(terminal.value(6, 289, 1)));
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }

    // The AUX 6 tab's ports table, while the tab shows it with the ports' loopbacks and the terminal's two ports, or null.
    private static JTable auxPorts(MainFrame frame)
    {
        SystemControlsScreen screen = find(frame.getContentPane(), SystemControlsScreen.class);
        int tab = screen == null ? -1 : screen.units.indexOfTab("AUX 6");
        Container page = tab < 0 ? null : (Container) screen.units.getComponentAt(tab);
        AsyncSyncPortPanel ports = page == null ? null : find(page, AsyncSyncPortPanel.class);
        JTable table = ports == null ? null : find(ports, JTable.class, t -> "portTable".equals(t.getName()));
        return table != null && find(page, AuxPortPanel.class) != null && table.getRowCount() == 2 && "Modem".equals(table.getValueAt(0, 1)) ? table : null;
    }

    @Test
    void refreshAllKeepsTheAuxTabsPortsAndTheSettingsOfThePortSelected() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            MainFrame shown = frame;
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            waitUntil(() -> refresh.isEnabled() && auxPorts(shown) != null);
            // The views of a port selected read the ports as a refresh reads them again.
            for (int i = 0; i < 5; i++) {
                JTable before = auxPorts(shown);
                SwingUtilities.invokeAndWait(() -> before.setRowSelectionInterval(0, 0));
                SwingUtilities.invokeAndWait(refresh::doClick);
                waitUntil(() -> refresh.isEnabled() && auxPorts(shown) != null && auxPorts(shown) != before);
            }
            JTable after = auxPorts(shown);
            SwingUtilities.invokeAndWait(() -> after.setRowSelectionInterval(0, 0));
            JComboBox<?> rate = find(find(frame.getContentPane(), AsyncSyncPortPanel.class), JComboBox.class, c -> "asyncRateCombo".equals(c.getName()));
            waitUntil(() -> "9600".equals(rate.getSelectedItem()));
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }
}
