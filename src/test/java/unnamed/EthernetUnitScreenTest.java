package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Circuits - Traffic in the running program shows the stand-in's DAC ES in slot 2
 * through the view its factory builds; a port setting edited there is written by File > Commit all,
 * and the throughput chart shows its key and draws the counters the terminal advances.
 */
class EthernetUnitScreenTest
{
    @Test
    void thePortsShowTheTerminalsSettingsAndAnEditCommitsWhileARefusedValueIsNotTaken() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = startOnStandIn();
        try {
            JMenuItem circuits = menuItem(frame.getJMenuBar().getMenu(3), "ConfEditCircuitsMenuItem");
            SwingUtilities.invokeAndWait(circuits::doClick);
            JTable[] tables = new JTable[2];
            waitUntil(() -> (tables[0] = find(frame.getContentPane(), JTable.class, t -> t.getModel() instanceof EthernetUnitView.SettingsTable)) != null
                && (tables[1] = find(frame.getContentPane(), JTable.class, t -> "Port Up".equals(t.getColumnName(3)))) != null
                && tables[0].getRowCount() == 4 && tables[1].getRowCount() == 4);
            JTable settings = tables[0];
            assertEquals("Cameras", settings.getValueAt(2, 1));
            assertEquals(20, settings.getValueAt(2, 5));
            assertEquals(Boolean.TRUE, tables[1].getValueAt(0, 3));
            // The Throughput tab's chart has a key naming each series it draws.
            JTabbedPane tabs = find(frame.getContentPane(), JTabbedPane.class, t -> t.indexOfTab("Throughput") >= 0);
            Container throughput = (Container) tabs.getComponentAt(tabs.indexOfTab("Throughput"));
            for (String series : new String[] { "Tx Throughput", "Tx Discards", "Tx Errors", "Rx Throughput", "Rx Discards", "Rx Errors" })
                assertNotNull(find(throughput, JLabel.class, label -> series.equals(label.getText())), series);
            // Port 1's counters advanced each second: the chart draws its errored share, 50 of 200 frames, as Rx Errors.
            SwingUtilities.invokeAndWait(() -> tabs.setSelectedComponent(throughput));
            JComponent chart = (JComponent) throughput.getComponent(0);
            for (long s = 1; s <= 30 && !drawsRxErrorsAtAQuarter(chart); s++) {
                for (int row = 1; row <= 7; row++)
                    terminal.put(2, 497, row, packed(s * 1000000L, 150 * s, 50 * s));
                Thread.sleep(1000);
            }
            assertTrue(drawsRxErrorsAtAQuarter(chart));
            // The program's first window shows the whole chart, its foot included, with no scrolling.
            SwingUtilities.invokeAndWait(() -> assertEquals(chart.getHeight(), chart.getVisibleRect().height));

            SwingUtilities.invokeAndWait(() -> settings.setValueAt(5000, 3, 5));
            assertEquals(1, settings.getValueAt(3, 5));
            SwingUtilities.invokeAndWait(() -> {
                settings.setValueAt(42, 3, 5);
                settings.setValueAt(EthernetPortSpeed2.MBPS_10, 3, 3);
            });
            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            // The menu item is off while the screen still loads; a click then does nothing.
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(commit::isEnabled);
            assertArrayEquals(new byte[] {0, 0, 0, 42}, terminal.value(2, 766, 4));
            assertArrayEquals(new byte[] {1}, terminal.value(2, 438, 4));
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // A port's packed counters, 8 bytes each (frames of 64 octets, undersized frames), and the time in µs at byte 304.
    private static byte[] packed(long micros, long frames, long undersized)
    {
        return java.nio.ByteBuffer.allocate(312).putLong(152 + 8, undersized).putLong(152 + 8 * 3, frames).putLong(304, micros).array();
    }

    // Whether the chart, painted as it stands, draws the Rx Errors line (red) across its middle at a quarter of its height.
    private static boolean drawsRxErrorsAtAQuarter(JComponent chart) throws Exception
    {
        BufferedImage drawn = new BufferedImage(chart.getWidth(), chart.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> chart.paint(drawn.getGraphics()));
        return drawn.getRGB(drawn.getWidth() / 2, drawn.getHeight() - 1 - (int) (0.25 * (drawn.getHeight() - 1))) == Color.RED.getRGB();
    }

    // The tooltip that the Channels tab's type list shows for the type of that name.
    private static String shownReason(JComboBox types, String type)
    {
        for (int i = 0; i < types.getItemCount(); i++)
            if (type.equals(types.getItemAt(i).toString()))
                return ((JComponent) types.getRenderer().getListCellRendererComponent(new JList(), types.getItemAt(i), i, false, false)).getToolTipText();
        throw new AssertionError(type);
    }

    @Test
    void theBusTypeSetOnTheTerminalMarksTheChannelTypesItDoesNotCarryAfterRefreshAll() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = startOnStandIn();
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditCircuitsMenuItem")::doClick);
            JComboBox[] types = new JComboBox[1];
            waitUntil(() -> (types[0] = find(frame.getContentPane(), JComboBox.class, c -> c.getRenderer() instanceof ValidityCellRenderer)) != null
                && types[0].getItemCount() == 2);
            String incompatible = "This setting is incompatible with the terminal bus configuration.";
            assertNull(shownReason(types[0], "E1"));
            assertEquals(incompatible, shownReason(types[0], "STM1"));

            terminal.command("set ctuUnitConfigCircuitType 0 5");
            JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            waitUntil(refresh::isEnabled);
            SwingUtilities.invokeAndWait(refresh::doClick);
            waitUntil(() -> (types[0] = find(frame.getContentPane(), JComboBox.class, c -> c.getRenderer() instanceof ValidityCellRenderer)) != null
                && types[0].getItemCount() == 2 && incompatible.equals(shownReason(types[0], "E1")) && shownReason(types[0], "STM1") == null);
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    @Test
    void refreshAllShowsAPortNameChangedOnTheTerminal() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = startOnStandIn();
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditCircuitsMenuItem")::doClick);
            waitUntil(() -> portName(frame, 2).equals("Cameras"));
            terminal.command("set 2 inuEsConfigPortName 3 Doors");
            JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            waitUntil(refresh::isEnabled);
            SwingUtilities.invokeAndWait(refresh::doClick);
            waitUntil(() -> portName(frame, 2).equals("Doors"));
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // The name the ports table shows in that row, or "" while none shows.
    private static String portName(MainFrame frame, int row)
    {
        JTable settings = find(frame.getContentPane(), JTable.class, t -> t.isShowing() && t.getModel() instanceof EthernetUnitView.SettingsTable);
        return settings == null || settings.getRowCount() <= row ? "" : String.valueOf(settings.getValueAt(row, 1));
    }
}
