package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.net.InetAddress;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgramStartTest
{
    @Test
    void mainConnectsReadsTheTerminalTypeAndTitlesTheMainWindowWithTheAddress() throws Exception
    {
        StandInTerminal terminal = new StandInTerminal(InetAddress.getByName("127.0.0.1"), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        // Object 340 decides indoor or outdoor: the model "IDU 300" is an outdoor terminal, and 5
        // slots (object 663) make it the small one.
        terminal.command("set mfgDetailsInfoUnitType 1 IDU 300");
        terminal.start();
        MainFrame frame = null;
        try {
            Thread main = startMain("ip-address=127.0.0.1");
            JWindow status = (JWindow) waitForWindow(w -> w instanceof JWindow && w.isVisible());
            frame = (MainFrame) waitForWindow(w -> w instanceof MainFrame && w.isVisible());

            assertEquals("127.0.0.1  -  Eclipse Portal", frame.getTitle());
            assertEquals("FileMenu", frame.getJMenuBar().getMenu(0).getName());
            JProgressBar progress = find(status.getContentPane(), JProgressBar.class);
            assertEquals("Opening the Outdoor Unit (small) (ODU)...", progress.getString());
            // The status window goes in the same event that shows the main window, after it.
            waitUntil(() -> !status.isVisible());
            main.join(5000);
            assertFalse(main.isAlive());

            // ConnectionHandler puts the connection's state at the foot of the window, and
            // follows it when the terminal goes away.
            MainFrame shown = frame;
            waitUntil(() -> find(shown.getContentPane(), JLabel.class, l -> "Online".equals(l.getText())) != null);
            terminal.stop();
            waitUntil(() -> find(shown.getContentPane(), JLabel.class, l -> "Offline".equals(l.getText())) != null);
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }

    @Test
    void aFailedConnectShowsTheConnectErrorMessage() throws Exception
    {
        // Nothing listens on 127.0.0.2, so the version check before the connect already fails.
        Thread main = startMain("ip-address=127.0.0.2");
        JDialog error = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible()
            && "Connection Error".equals(((JDialog) w).getTitle()));
        JOptionPane pane = find(error.getContentPane(), JOptionPane.class);
        assertTrue(pane.getMessage().toString().startsWith("Portal cannot connect to the terminal at IP address '127.0.0.2'."));

        SwingUtilities.invokeAndWait(() -> find(pane, AbstractButton.class).doClick());
        // Then the start goes back to asking for an address; cancelling that ends it.
        JDialog connect = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible()
            && "Connect".equals(((JDialog) w).getTitle()));
        SwingUtilities.invokeAndWait(() -> find(connect.getContentPane(), AbstractButton.class,
            b -> "CancelButton".equals(b.getName())).doClick());
        main.join(10000);
        assertFalse(main.isAlive());
    }
}
