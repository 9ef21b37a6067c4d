package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.util.TimeZone;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Date/Time, opened from the program's menu on the stand-in.
 */
class DateTimeTest
{
    @Test
    void aTimeAndAnSntpServerSetAreWrittenAndReadBackFromTheTerminal() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        try {
            frame = startOnStandIn();
            MainFrame shown = frame;
            JMenuItem item = menuItem(frame.getJMenuBar().getMenu(3), "ConfEditTimeMenuItem");
            SwingUtilities.invokeAndWait(item::doClick);
            DateTimePanel screen = find(frame.getContentPane(), DateTimePanel.class);
            waitUntil(() -> !shown.getGlassPane().isVisible() && screen.clockText.getText().startsWith("The terminal's clock read"));
            assertTrue(screen.sntp.isSelected());
            assertEquals(2, screen.servers.size());

            SwingUtilities.invokeAndWait(() -> {
                screen.zone.setSelectedItem(new ZoneInfo("GMT", ""));
                screen.date.setText("31-Dec-2030");
                screen.time.setValue("23:58");
                screen.manual.doClick();
            });
            assertTrue(screen.settings.isDirty());

            // An SNTP server that is no IP address, typed a key at a time, is refused, a good one added.
            IpAddressField server = find(screen, IpAddressField.class);
            JButton add = find(screen, JButton.class, b -> "Add Server".equals(b.getText()));
            SwingUtilities.invokeAndWait(() -> {
                "10.0.0.300".chars().forEach(c -> server.replaceSelection(String.valueOf((char) c)));
                add.doClick();
            });
            assertEquals("Server not added: 10.0.0.300 is not an IP address.", screen.message.getText());
            assertEquals(2, screen.servers.size());
            SwingUtilities.invokeAndWait(() -> {
                server.setText("10.0.0.9");
                add.doClick();
            });
            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            for (int i = 0; i < 300 && !commit.isEnabled(); i++)
                Thread.sleep(100);
            assertTrue(commit.isEnabled(), "the commit did not end");

            // The terminal's clock runs on from the time written.
            JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            SwingUtilities.invokeAndWait(refresh::doClick);
            waitUntil(() -> !shown.getGlassPane().isVisible() && screen.clockText.getText().contains("2030"));
            java.util.Calendar read = screen.clock.readTime().toCalendar();
            read.setTimeZone(TimeZone.getTimeZone("GMT"));
            assertEquals(2030, read.get(java.util.Calendar.YEAR));
            assertEquals(23, read.get(java.util.Calendar.HOUR_OF_DAY));
            assertTrue(read.get(java.util.Calendar.MINUTE) >= 58);
            assertEquals("10.0.0.9", screen.servers.get(2).toString());
        } finally {
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }
}
