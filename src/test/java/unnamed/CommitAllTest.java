package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.InetAddress;
import java.nio.file.Path;
import java.util.function.Predicate;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import wmt.radiodist.app.RadioWmtBuilder;

class CommitAllTest
{
    private static StandInTerminal terminal;
    private static MainFrame frame;

    private static Window waitForWindow(Predicate<Window> wanted) throws InterruptedException
    {
        for (int i = 0; i < 200; i++) {
            for (Window window : Window.getWindows())
                if (wanted.test(window))
                    return window;
            Thread.sleep(100);
        }
        return null;
    }

    private static <T extends Component> T find(Container container, Class<T> type)
    {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @BeforeAll
    static void startTheProgram() throws Exception
    {
        terminal = new StandInTerminal(InetAddress.getByName("127.0.0.1"), 80);
        terminal.load(Path.of("stubs/terminal.txt"));
        terminal.start();
        new Thread(() -> RadioWmtBuilder.main(new String[] {"ip-address=127.0.0.1"})).start();
        frame = (MainFrame) waitForWindow(w -> w instanceof MainFrame && w.isVisible());
        assertNotNull(frame);
    }

    @AfterAll
    static void stopTheProgram()
    {
        if (frame != null)
            frame.dispose();
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
    }

    // Clicks File > Commit All and waits until the commit ends and enables the item again.
    private static void commitAll() throws Exception
    {
        JMenuItem item = null;
        for (Component child : frame.getJMenuBar().getMenu(0).getMenuComponents())
            if ("FileCommitAllMenuItem".equals(child.getName()))
                item = (JMenuItem) child;
        SwingUtilities.invokeAndWait(item::doClick);
        assertFalse(item.isEnabled());
        for (int i = 0; i < 300 && !item.isEnabled(); i++)
            Thread.sleep(100);
        assertTrue(item.isEnabled(), "the commit did not end");
        // The rest of the task that enabled it.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void commitAllWritesTheEditedModelThenSavesAndSwitchesTheTerminalConfiguration() throws Exception
    {
        // The Information screen's model and its command, edited as the screen would.
        class Terminal implements Bus, CommandKey {
            public Ipv4Address getTerminalAddress() { return Ipv4Address.parse("127.0.0.1"); }
            public void post(Subscriber command) { }
            public Bus2 getKey() { return new TerminalKey("terminal"); }
        }
        SiteSettings site = new SiteSettings(new ViewContext("Information"));
        site.setHandler(new TerminalSiteSetting("Information", new Terminal(), new Terminal(), site));
        site.setName("Committed name");
        ((CommitAll) StateListener.getInstance().getAction("FileCommitAll")).addModel(site);

        commitAll();

        assertFalse(site.isDirty());
        assertEquals("Committed name", new String(terminal.value(0, 0x57, 0)));
        assertArrayEquals(new byte[] {0, 0, 0, 3}, terminal.value(0, 517, 0));
        assertArrayEquals(new byte[] {0, 0, 0, 0}, terminal.value(0, 171, 0));
        assertArrayEquals(new byte[] {0, 0, 0, 3}, terminal.value(0, 168, 0));
        assertArrayEquals(new byte[] {0, 0, 0, 3}, terminal.value(0, 169, 0));
        assertArrayEquals(new byte[] {0, 0, 0, 2}, terminal.value(0, 174, 0));
        // A commit that succeeds closes its progress window.
        for (Window window : Window.getWindows())
            assertFalse(window instanceof ProgressModel && window.isVisible());
    }

    @Test
    void aCommitTheTerminalCannotPrepareIsReportedAsFailed() throws Exception
    {
        byte[] saved = terminal.value(0, 168, 0);
        terminal.setFailed(0, true);
        try {
            commitAll();
            ProgressModel report = (ProgressModel) waitForWindow(w -> w instanceof ProgressModel && w.isVisible());
            assertNotNull(report);
            assertEquals("Radio commit failed:", find(report.getContentPane(), JLabel.class).getText());
            assertEquals("Could not prepare configuration for writing.\n", find(report.getContentPane(), JTextArea.class).getText());
            assertArrayEquals(saved, terminal.value(0, 168, 0));
            SwingUtilities.invokeAndWait(report::onDismiss);
        } finally {
            terminal.setFailed(0, false);
        }
    }
}
