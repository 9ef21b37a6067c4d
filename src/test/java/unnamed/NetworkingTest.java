package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configuration > Networking - IP Addressing, opened from the program's menu on the stand-in.
 */
class NetworkingTest
{
    private static StandInTerminal terminal;
    private static MainFrame frame;
    private static NetworkingPanel screen;

    @BeforeAll
    static void openTheScreen() throws Exception
    {
        terminal = startStandIn();
        frame = startOnStandIn();
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(3), "ConfEditNetworkingMenuItem");
        SwingUtilities.invokeAndWait(item::doClick);
        screen = find(frame.getContentPane(), NetworkingPanel.class);
        waitUntil(() -> screen.routeTable.getRowCount() == 1 && !frame.getGlassPane().isVisible()
            && !screen.interfaces.isBusy() && !screen.routes.isBusy());
    }

    @AfterAll
    static void stopTheProgram()
    {
        if (frame != null)
            frame.dispose();
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
    }

    private static String address(int oid, int inst)
    {
        byte[] b = terminal.value(0, oid, inst);
        return b == null ? null : Ipv4Address.fromBytes(b).toString();
    }

    private static void commitAll() throws Exception
    {
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
        SwingUtilities.invokeAndWait(item::doClick);
        for (int i = 0; i < 300 && !item.isEnabled(); i++)
            Thread.sleep(100);
        assertTrue(item.isEnabled(), "the commit did not end");
    }

    @Test
    void aRouteAddedCopiedAndPastedIsWrittenToTheTerminalAndTheEditsAreOffOnAnotherScreen() throws Exception
    {
        JMenuItem paste = menuItem(frame.getJMenuBar().getMenu(1), "EditPasteMenuItem");
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("10.20.0.0", screen.routeTable.getValueAt(0, 0).toString());
            assertEquals(Boolean.TRUE, screen.routeTable.getValueAt(0, 4));
            assertFalse(paste.isEnabled());
            // Paste with nothing copied says so.
            screen.paste.actionPerformed(null);
            assertEquals("There is no route to paste!", screen.message.getText());

            screen.routeEditor.addRow();
            screen.routeTable.setValueAt("10.30.0.0", 1, 0);
            screen.routeTable.setValueAt("255.255.0.0", 1, 1);
            screen.routeTable.setValueAt("192.168.10.250", 1, 3);
            assertEquals(Boolean.TRUE, screen.routeTable.getValueAt(1, 4));
        });
        // The route table takes the focus, as a click on it gives it.
        SwingUtilities.invokeAndWait(() -> screen.routeTable.dispatchEvent(new java.awt.event.FocusEvent(screen.routeTable, java.awt.event.FocusEvent.FOCUS_GAINED)));
        SwingUtilities.invokeAndWait(() -> {
            screen.routeTable.setRowSelectionInterval(1, 1);
            JMenuItem copy = menuItem(frame.getJMenuBar().getMenu(1), "EditCopyMenuItem");
            assertTrue(copy.isEnabled());
            copy.doClick();
            assertTrue(paste.isEnabled());
            paste.doClick();
            assertEquals(3, screen.routeTable.getRowCount());
            assertEquals("10.30.0.0", screen.routeTable.getValueAt(2, 0).toString());
            assertEquals(Boolean.TRUE, screen.routeTable.getValueAt(2, 4));
            assertEquals(4, screen.routes.validCount());
        });
        commitAll();
        assertEquals("10.20.0.0", address(404, 1));
        assertEquals("10.30.0.0", address(404, 2));
        assertEquals("10.30.0.0", address(404, 3));
        assertEquals("255.255.0.0", address(405, 3));
        assertEquals("192.168.10.250", address(407, 3));
        // The default route comes last.
        assertEquals("0.0.0.0", address(404, 4));
        assertEquals("192.168.10.254", address(407, 4));

        // On another screen the edits are off.
        SwingUtilities.invokeAndWait(() -> screen.routeTable.setRowSelectionInterval(0, 0));
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditInformationMenuItem")::doClick);
        SwingUtilities.invokeAndWait(() -> {
            for (String name : new String[] { "EditCutMenuItem", "EditCopyMenuItem", "EditPasteMenuItem" }) {
                JMenuItem edit = menuItem(frame.getJMenuBar().getMenu(1), name);
                assertFalse(edit.isEnabled(), name);
            }
        });
    }

    @Test
    void theRoutesStayValidWhileRefreshAllReadsTheInterfacesAgain() throws Exception
    {
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditNetworkingMenuItem")::doClick);
        waitUntil(() -> !frame.getGlassPane().isVisible() && !screen.interfaces.isBusy() && !screen.routes.isBusy());
        JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
        // The stand-in answers nothing while its lock is held, so the read is under way meanwhile.
        synchronized (terminal) {
            SwingUtilities.invokeAndWait(refresh::doClick);
            SwingUtilities.invokeAndWait(() -> assertEquals(Boolean.TRUE, screen.routeTable.getValueAt(0, 4)));
        }
        waitUntil(() -> !frame.getGlassPane().isVisible() && !screen.interfaces.isBusy() && !screen.routes.isBusy());
        SwingUtilities.invokeAndWait(() -> assertEquals(Boolean.TRUE, screen.routeTable.getValueAt(0, 4)));
    }

    @Test
    void atTheFirstWindowSizeARouteAndATrapDestinationShowAndARouteClickedTwiceIsSelectedAndEdited() throws Exception
    {
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditNetworkingMenuItem")::doClick);
        waitUntil(() -> !frame.getGlassPane().isVisible() && screen.isShowing());
        JTable traps = find(screen, JTable.class, table -> table != screen.routeTable);
        Point at = new Point(8, 8);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(new Dimension(796, 596), frame.getSize());
            for (JTable table : new JTable[] { screen.routeTable, traps })
                assertTrue(table.getVisibleRect().contains(table.getCellRect(0, 0, true)), table.getVisibleRect().toString());
            at.translate(screen.routeTable.getColumnModel().getColumn(0).getWidth(), 0);
            SwingUtilities.convertPointToScreen(at, screen.routeTable);
            screen.routeTable.clearSelection();
        });
        Robot robot = new Robot();
        robot.mouseMove(at.x, at.y);
        for (int click = 0; click < 2; click++) {
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        }
        waitUntil(() -> screen.routeTable.getSelectedRow() == 0 && screen.routeTable.getEditingColumn() == 1);
        SwingUtilities.invokeAndWait(() -> screen.routeTable.getCellEditor().cancelCellEditing());
    }

    // The tab follows its destinations after a removal: the table and the usage bar show it.
    @Test
    void aTrapDestinationAddedThenRemovedLeavesTheTabFollowingTheDestinations() throws Exception
    {
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditNetworkingMenuItem")::doClick);
        JTable traps = find(screen, JTable.class, table -> "DestinationTable".equals(table.getName()));
        JProgressBar usage = find(screen, JProgressBar.class, bar -> "DestinationUsageBar".equals(bar.getName()));
        JButton add = find(screen, JButton.class, button -> "DestinationAddButton".equals(button.getName()));
        JButton remove = find(screen, JButton.class, button -> "DestinationRemoveButton".equals(button.getName()));
        waitUntil(() -> !frame.getGlassPane().isVisible() && traps.getRowCount() == 1 && "1/5".equals(usage.getString()));
        SwingUtilities.invokeAndWait(() -> {
            traps.setRowSelectionInterval(0, 0);
            add.doClick();
        });
        waitUntil(() -> traps.getRowCount() == 2 && "2/5".equals(usage.getString()) && remove.isEnabled());
        SwingUtilities.invokeAndWait(() -> {
            traps.setRowSelectionInterval(1, 1);
            remove.doClick();
        });
        waitUntil(() -> traps.getRowCount() == 1 && "1/5".equals(usage.getString()));
    }

    @Test
    void anAddressThatDoesNotParseIsRefused() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            Object before = screen.routeTable.getValueAt(0, 0);
            screen.routeTable.setValueAt("10.300.0.0", 0, 0);
            assertEquals(before, screen.routeTable.getValueAt(0, 0));
            assertEquals("Route not changed: 10.300.0.0 is not a valid address.", screen.message.getText());
        });
    }
}
