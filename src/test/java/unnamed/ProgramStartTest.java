package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import wmt.radiodist.app.RadioWmtBuilder;

class ProgramStartTest
{
    private static Window waitForWindow(Predicate<Window> wanted) throws InterruptedException
    {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows())
                if (wanted.test(window))
                    return window;
            Thread.sleep(100);
        }
        throw new AssertionError("No such window appeared");
    }

    private static <T extends Component> T find(Container container, Class<T> type, Predicate<T> wanted)
    {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child) && wanted.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, wanted);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static Thread startMain(String... arguments)
    {
        Thread main = new Thread(() -> RadioWmtBuilder.main(arguments), "main under test");
        main.start();
        return main;
    }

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
            JProgressBar progress = find(status.getContentPane(), JProgressBar.class, p -> true);
            assertEquals("Opening the Outdoor Unit (small) (ODU)...", progress.getString());
            assertFalse(status.isVisible());
            main.join(5000);
            assertFalse(main.isAlive());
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
        JOptionPane pane = find(error.getContentPane(), JOptionPane.class, p -> true);
        assertTrue(pane.getMessage().toString().startsWith("Portal cannot connect to the terminal at IP address '127.0.0.2'."));

        SwingUtilities.invokeAndWait(() -> find(pane, AbstractButton.class, b -> true).doClick());
        // Then the start goes back to asking for an address; cancelling that ends it.
        JDialog connect = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible()
            && "Connect".equals(((JDialog) w).getTitle()));
        SwingUtilities.invokeAndWait(() -> find(connect.getContentPane(), AbstractButton.class,
            b -> "CancelButton".equals(b.getName())).doClick());
        main.join(10000);
        assertFalse(main.isAlive());
    }
}
