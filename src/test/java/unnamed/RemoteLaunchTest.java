package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.net.InetAddress;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class RemoteLaunchTest
{
    @Test
    void theFileMenuOffersASessionOnTheRemoteTerminalThatASlotNamesAndChoosingItStartsOne() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        // The seed's slot 1 names this one as its remote terminal.
        StandInTerminal remote = new StandInTerminal(InetAddress.getByName("127.0.0.2"), 80);
        remote.load(Path.of("stubs/terminal.txt"));
        remote.start();
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            JMenu file = frame.getJMenuBar().getMenu(0);
            JMenuItem[] launch = new JMenuItem[1];
            waitUntil(() -> file.getItem(0) instanceof JMenu && (launch[0] = Arrays.stream(((JMenu) file.getItem(0)).getMenuComponents())
                .filter(c -> c instanceof JMenuItem && "Launch Remote (127.0.0.2)".equals(((JMenuItem) c).getText()))
                .map(c -> (JMenuItem) c).findFirst().orElse(null)) != null);
            assertEquals("New Portal", file.getItem(0).getText());

            SwingUtilities.invokeAndWait(launch[0]::doClick);
            // A new program, started for 127.0.0.2, connects to that terminal.
            waitUntil(() -> !remote.connections.isEmpty());
            assertTrue(sessionsFor("127.0.0.2").length == 1);
        } finally {
            for (ProcessHandle session : sessionsFor("127.0.0.2")) {
                session.destroyForcibly();
                session.onExit().join();
            }
            if (frame != null)
                frame.dispose();
            remote.stop();
            terminal.stop();
        }
    }

    private static ProcessHandle[] sessionsFor(String address)
    {
        return ProcessHandle.current().children()
            .filter(p -> Arrays.asList(p.info().arguments().orElse(new String[0])).contains("ip-address=" + address))
            .toArray(ProcessHandle[]::new);
    }
}
