package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.util.Arrays;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The terminal's radio links as the registry builds them: a link's NMS interface in Networking, a
 * ring pair's East/West locks and a dual-diversity pair's online locks in System/Controls.
 */
class RadioLinksTest
{
    private static void clickAndWait(MainFrame frame, int menu, String name) throws Exception
    {
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(menu), name);
        SwingUtilities.invokeAndWait(item::doClick);
        waitUntil(item::isEnabled);
    }

    private static InterfaceSlot nmsOfSlot1(NetworkingPanel screen)
    {
        return Arrays.stream(screen.interfaces.getInterfaceSlots()).filter(s -> s.getType() == InterfaceType.SLOT_1_NMS).findFirst().orElse(null);
    }

    @Test
    void aRouteOverSlot1NmsIsCommittedAndReadBackAndOneOverNoSuchInterfaceRefused() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = startOnStandIn();
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditNetworkingMenuItem")::doClick);
            NetworkingPanel[] screen = new NetworkingPanel[1];
            waitUntil(() -> (screen[0] = find(frame.getContentPane(), NetworkingPanel.class)) != null && nmsOfSlot1(screen[0]) != null
                && screen[0].routeTable.getRowCount() == 1 && !frame.getGlassPane().isVisible() && !screen[0].routes.isBusy());
            SwingUtilities.invokeAndWait(() -> {
                InterfaceSlot nms = nmsOfSlot1(screen[0]);
                assertTrue(nms.getName().endsWith(" NMS"), nms.getName());
                assertEquals("10.0.1.1", screen[0].interfaces.getAddress(nms).toString());
                assertFalse(screen[0].routes.addRoute(Ipv4Address.parse("10.50.0.0"), Ipv4Address.parse("255.255.0.0"),
                    InterfaceType.SLOT_5_NMS, Ipv4Address.parse("10.0.1.2")));
                screen[0].routeEditor.addRow();
                screen[0].routeTable.setValueAt("10.40.0.0", 1, 0);
                screen[0].routeTable.setValueAt("255.255.0.0", 1, 1);
                screen[0].routeTable.setValueAt(nms, 1, 2);
                screen[0].routeTable.setValueAt("10.0.1.2", 1, 3);
            });
            clickAndWait(frame, 0, "FileCommitAllMenuItem");
            waitUntil(() -> terminal.value(0, 408, 2) != null && StandInTerminal.toLong(terminal.value(0, 408, 2)) == 0x31);

            clickAndWait(frame, 0, "FileRefreshAllMenuItem");
            waitUntil(() -> {
                NetworkingPanel shown = find(frame.getContentPane(), NetworkingPanel.class);
                return shown != null && shown.routeTable.getRowCount() == 2 && "10.40.0.0".equals(shown.routeTable.getValueAt(1, 0).toString())
                    && shown.routeTable.getValueAt(1, 2) instanceof InterfaceSlot && ((InterfaceSlot) shown.routeTable.getValueAt(1, 2)).getType() == InterfaceType.SLOT_1_NMS;
            });
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // Starts the program on a stand-in whose RACs in slots 1 and 3 are a pair of that protection type.
    static MainFrame startWithPair(StandInTerminal terminal, int type, String... more) throws Exception
    {
        for (String line : new String[] { "protConfigPathContext 1 prot1", "protConfigPrimaryContext 1 slot1",
                "protConfigSecondaryContext 1 slot3", "protConfigProtectionType 1 " + type })
            terminal.command("set " + line);
        for (String line : more)
            terminal.command("set " + line);
        return startOnStandIn();
    }

    private static Container linkTab(MainFrame frame) throws Exception
    {
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
        SystemControlsScreen[] screen = new SystemControlsScreen[1];
        waitUntil(() -> (screen[0] = find(frame.getContentPane(), SystemControlsScreen.class)) != null
            && screen[0].units.indexOfTab("LINK 1") >= 0 && !frame.getGlassPane().isVisible());
        return (Container) screen[0].units.getComponentAt(screen[0].units.indexOfTab("LINK 1"));
    }

    @Test
    void aRingPairShowsItsEastAndWestLocksAndALockCommittedReachesTheTerminal() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = startWithPair(terminal, 7, "protFaultRingSecondaryState 0 2");
        try {
            Container ring = linkTab(frame);
            JTabbedPane sides = find(ring, JTabbedPane.class);
            JLabel[] lock = new JLabel[1];
            waitUntil(() -> "RAC 1 (IDU Slot 1) (East)".equals(sides.getTitleAt(1)) && "RAC 3 (IDU Slot 3) (West)".equals(sides.getTitleAt(2))
                && (lock[0] = find(ring, JLabel.class, l -> "Lock East:".equals(l.getText()))) != null);
            AbstractButton offline = find((Container) lock[0].getLabelFor(), AbstractButton.class, b -> "Offline".equals(b.getText()));
            waitUntil(offline::isEnabled);
            SwingUtilities.invokeAndWait(offline::doClick);
            clickAndWait(frame, 0, "FileCommitAllMenuItem");
            waitUntil(() -> terminal.value(0, 558, 0) != null && StandInTerminal.toLong(terminal.value(0, 558, 0)) == 2
                && StandInTerminal.toLong(terminal.value(0, 560, 0)) > 0);
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    @Test
    void aDualDiversityPairShowsTheOnlineLocksItsRouteBuilds() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = startWithPair(terminal, 13);
        try {
            Container link = linkTab(frame);
            JTextField txOnline = find(link, JTextField.class, f -> "TxOnlineTextField".equals(f.getName()));
            waitUntil(() -> "RAC 1 (Primary)".equals(txOnline.getText()));
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }
}
