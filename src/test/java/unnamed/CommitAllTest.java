package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommitAllTest
{
    private static StandInTerminal terminal;
    private static MainFrame frame;

    @BeforeAll
    static void startTheProgram() throws Exception
    {
        terminal = startStandIn();
        frame = startOnStandIn();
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
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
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
        ConnectedStandIn.MainUnit unit = new ConnectedStandIn.MainUnit();
        SiteSettings site = new SiteSettings(new ViewContext("Information"));
        site.setHandler(new TerminalSiteSetting("Information", unit, unit, site));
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
