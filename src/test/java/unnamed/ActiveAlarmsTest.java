package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import wmt.radiodist.app.RadioWmtBuilder;

class ActiveAlarmsTest
{
    private static void waitUntil(Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 200; i++) {
            Boolean[] met = new Boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    met[0] = condition.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (met[0])
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("Condition not met");
    }

    private static JTree findTree(Container container)
    {
        for (Component child : container.getComponents()) {
            if (child instanceof JTree)
                return (JTree) child;
            if (child instanceof Container && findTree((Container) child) != null)
                return findTree((Container) child);
        }
        return null;
    }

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

    @Test
    void theAlarmTreeLightsAndClearsAnAlarmRaisedInTheTerminal() throws Exception
    {
        StandInTerminal terminal = new StandInTerminal(InetAddress.getByName("127.0.0.1"), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
        MainFrame[] frame = new MainFrame[1];
        try {
            new Thread(() -> RadioWmtBuilder.main(new String[] {"ip-address=127.0.0.1"})).start();
            waitUntil(() -> {
                for (Window window : Window.getWindows())
                    if (window instanceof MainFrame && window.isVisible())
                        frame[0] = (MainFrame) window;
                return frame[0] != null;
            });
            JMenu diagnostics = frame[0].getJMenuBar().getMenu(4);
            assertEquals("Diagnostics", diagnostics.getText());
            JMenuItem alarms = null;
            for (Component item : diagnostics.getMenuComponents())
                if ("DiagProblemsActiveAlarmsMenuItem".equals(item.getName()))
                    alarms = (JMenuItem) item;
            assertEquals("Alarms", alarms.getText());
            assertTrue(alarms.isEnabled());

            SwingUtilities.invokeAndWait(alarms::doClick);
            assertEquals("127.0.0.1  -  Eclipse Portal > Alarms", frame[0].getTitle());
            JTree tree = findTree(frame[0].getContentPane());
            // Code 5 of the 7.3 terminal catalog, which a terminal on software 3 uses.
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently inactive)")
                && !frame[0].getGlassPane().isVisible());

            terminal.setAlarm(0, 5, true);
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently active)"));
            terminal.setAlarm(0, 5, false);
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently inactive)"));

            // File > Refresh All subscribes the shown screen again.
            JMenuItem refresh = (JMenuItem) frame[0].getJMenuBar().getMenu(0).getMenuComponent(0);
            assertEquals("Refresh All", refresh.getText());
            SwingUtilities.invokeAndWait(refresh::doClick);
            terminal.setAlarm(0, 5, true);
            waitUntil(() -> shownState(tree, 5).endsWith("(alarm is currently active)") && refresh.isEnabled());
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
