package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The terminal's radio links as the registry builds them: a link's NMS interface in Networking.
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
}
