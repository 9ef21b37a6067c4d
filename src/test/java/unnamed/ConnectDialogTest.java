package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;
import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ConnectDialogTest
{
    @Test
    void refusesAnEmptyOrExcludedAddress() throws Exception
    {
        ConnectionController controller = new ConnectionController();
        ConnectPanel panel = new ConnectPanel(controller, new TerminalTableModel(), new WmtFinder(Ipv4Address.LOOPBACK));
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (String address : new String[] {"  ", "0.0.0.0", "239.1.2.3"}) {
                    ConnectPanel.getIpField(panel).setText(address);
                    ConnectPanel.connect(panel);
                    assertFalse(controller.isInProgress(), address);
                }
                ConnectPanel.getIpField(panel).setText("127.0.0.1");
                ConnectPanel.connect(panel);
                assertTrue(controller.isInProgress());
                // Cancelled in the same event, so the lookup's result is dropped and no history is kept.
                ConnectPanel.cancel(panel);
                assertFalse(controller.isInProgress());
            });
        } finally {
            panel.release();
        }
    }

    @Test
    void listsATerminalThatAnswersLisa() throws Exception
    {
        StandInTerminal terminal = new StandInTerminal(InetAddress.getByName("127.0.0.1"), 0);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
        TerminalTableModel model = new TerminalTableModel();
        ConnectPanel panel = new ConnectPanel(new ConnectionController(), model, new WmtFinder(Ipv4Address.LOOPBACK));
        try {
            int row = -1;
            for (int i = 0; i < 100 && row < 0; i++) {
                Thread.sleep(100);
                for (int r = 0; r < model.getRowCount(); r++) {
                    if (model.getRow(r).name.equals("127.0.0.1") && model.getRow(r).hasDescription()) row = r;
                }
            }
            assertTrue(row >= 0);
            assertEquals(Boolean.TRUE, model.getValueAt(row, 0));
            assertEquals("Stand-in terminal", model.getValueAt(row, 2));
        } finally {
            panel.release();
            terminal.stop();
        }
    }
}
