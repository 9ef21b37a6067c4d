package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ActiveAlarmsTest
{
    // The tooltip the tree shows on the row of the alarm with the given code.
    private static String shownState(JTree tree, int code)
    {
        Enumeration nodes = ((AlarmNode) tree.getModel().getRoot()).preorderEnumeration();
        while (nodes.hasMoreElements()) {
            AlarmNode node = (AlarmNode) nodes.nextElement();
            if (node.item != null && node.item.getIndex() == code)
                return ((JComponent) tree.getCellRenderer().getTreeCellRendererComponent(tree, node,
                    false, false, true, 0, false)).getToolTipText();
        }
        throw new AssertionError("No alarm " + code);
    }

    // Whether every row of the tree shows its whole name: its bounds hold the rendered text and
    // the tree is wide enough for them.
    private static boolean showsWholeNames(JTree tree)
    {
        for (int row = 0; row < tree.getRowCount(); row++) {
            java.awt.Rectangle bounds = tree.getRowBounds(row);
            java.awt.Component shown = tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getPathForRow(row).getLastPathComponent(), false, tree.isExpanded(row), true, row, false);
            if (bounds.width < shown.getPreferredSize().width || bounds.x + bounds.width > tree.getWidth())
                return false;
        }
        return true;
    }

    // Whether a row of the tree shows that whole name.
    private static boolean showsName(JTree tree, String name)
    {
        for (int row = 0; row < tree.getRowCount(); row++)
            if (name.equals(((javax.swing.JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                tree.getPathForRow(row).getLastPathComponent(), false, tree.isExpanded(row), true, row, false)).getText()))
                return true;
        return false;
    }

    @Test
    void theAlarmTreeLightsAndClearsAnAlarmRaisedInTheTerminal() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = startOnStandIn();
            JMenu diagnostics = frame[0].getJMenuBar().getMenu(4);
            assertEquals("Diagnostics", diagnostics.getText());
            JMenuItem alarms = menuItem(diagnostics, "DiagProblemsActiveAlarmsMenuItem");
            assertEquals("Alarms", alarms.getText());
            assertTrue(alarms.isEnabled());

            SwingUtilities.invokeAndWait(alarms::doClick);
            assertEquals("127.0.0.1  -  Eclipse Portal > Alarms", frame[0].getTitle());
            JTree tree = find(frame[0].getContentPane(), JTree.class);
            // Code 5 of the main unit's catalog, the NCC's on software 3: Flash card failure.
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently inactive)")
                && !frame[0].getGlassPane().isVisible());
            assertTrue(tree.getRowCount() > 20 && showsWholeNames(tree));

            terminal.setAlarm(0, 5, true);
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently active)") && showsWholeNames(tree));
            terminal.setAlarm(0, 5, false);
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently inactive)"));

            // File > Refresh All subscribes the shown screen again.
            JMenuItem refresh = menuItem(frame[0].getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            assertEquals("Refresh All", refresh.getText());
            SwingUtilities.invokeAndWait(refresh::doClick);
            terminal.setAlarm(0, 5, true);
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently active)") && refresh.isEnabled()
                && showsWholeNames(tree) && showsName(tree, "Flash card failure"));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }

    @Test
    void anAlarmRaisedInASlotsModuleLightsThatModulesTree() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = startOnStandIn();
            JMenuItem alarms = menuItem(frame[0].getJMenuBar().getMenu(4), "DiagProblemsActiveAlarmsMenuItem");
            SwingUtilities.invokeAndWait(alarms::doClick);
            // The stand-in's slot 1 holds a RAC; code 4 of its catalog is "Fuse blown".
            JTree[] main = new JTree[1], slot = new JTree[1];
            waitUntil(() -> (main[0] = find(frame[0].getContentPane(), JTree.class)) != null
                && (slot[0] = find(frame[0].getContentPane(), JTree.class,
                    tree -> "Slot 1".equals(tree.getModel().getRoot().toString()))) != null
                && shownState(slot[0], 4).endsWith("(alarm is currently inactive)"));

            terminal.setAlarm(1, 4, true);
            waitUntil(() -> shownState(slot[0], 4).endsWith("(alarm is currently active)"));
            assertTrue(shownState(main[0], 4).endsWith("(alarm is currently inactive)"));
            terminal.setAlarm(1, 4, false);
            waitUntil(() -> shownState(slot[0], 4).endsWith("(alarm is currently inactive)"));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
