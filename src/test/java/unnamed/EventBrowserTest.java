package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Diagnostics > Event Browser in the running program: the stand-in terminal's event log is listed,
 * an entry the terminal logs later is added and selected, and the list is exported to a CSV file
 * headed by the terminal and site names that Configuration > Information committed.
 */
class EventBrowserTest
{
    private static StandInTerminal terminal;

    // A terminal event (7.3.2.n on software 3) logged in the main unit at 10:<minute> on 1 March 2024.
    private static void logEvent(int row, int event, int state, int previous, int minute)
    {
        terminal.command("set eventLogCauseLocation " + row + " Main");
        terminal.command("set eventLogOccurrenceLocation " + row + " Main");
        terminal.command("set eventLogTime " + row + String.format(" 0x07E803010A%02X00002B0000", minute));
        terminal.command("set eventLogState " + row + " " + state);
        terminal.command("set eventLogText " + row + " ");
        terminal.command("set eventLogPrevious " + row + " " + previous);
        terminal.command("set eventLogEventId " + row + " 7.3.2." + event);
        terminal.command("set eventLogNotes " + row + " " + (row == 1 ? "Engineer on site" : ""));
        terminal.command("set eventLogLatestEntryIndex 0 " + row);
    }

    @Test
    void theEventBrowserListsTheTerminalsEventsFollowsNewOnesAndExportsThem(@TempDir Path dir) throws Exception
    {
        terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            logEvent(1, 2, 1, 0, 0);
            logEvent(2, 1, 1, 0, 5);
            logEvent(3, 3, 0, 1, 10);
            frame[0] = startOnStandIn();
            MainFrame shown = frame[0];
            // Configuration > Information commits a new terminal and site name, which the export names.
            SwingUtilities.invokeAndWait(menuItem(frame[0].getJMenuBar().getMenu(3), "ConfEditInformationMenuItem")::doClick);
            JMenuItem commit = menuItem(frame[0].getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            waitUntil(() -> !shown.getGlassPane().isVisible() && commit.isEnabled()
                && find(shown.getContentPane(), JTextField.class, f -> "Loopback site".equals(f.getText())) != null);
            SwingUtilities.invokeAndWait(() -> {
                for (String[] rename : new String[][] { { "Stand-in terminal", "Hilltop terminal" }, { "Loopback site", "Hilltop site" } }) {
                    JTextField field = find(shown.getContentPane(), JTextField.class, f -> rename[0].equals(f.getText()));
                    field.setText(rename[1]);
                    field.postActionEvent();
                }
                commit.doClick();
            });
            waitUntil(commit::isEnabled);
            JMenu diagnostics = frame[0].getJMenuBar().getMenu(4);
            JMenuItem eventBrowser = menuItem(diagnostics, "eventBrowserMenuItem");
            assertEquals("Event Browser", eventBrowser.getText());
            assertTrue(eventBrowser.isEnabled());

            SwingUtilities.invokeAndWait(eventBrowser::doClick);
            assertEquals("127.0.0.1  -  Eclipse Portal > Event Browser", frame[0].getTitle());
            EventBrowserView view = find(frame[0].getContentPane(), EventBrowserView.class);
            waitUntil(() -> view.events.getRowCount() == 3);
            // Newest first; the log-off clears the log-on, which is active no more.
            assertEquals("Portal user logged off", view.events.getValueAt(0, 4));
            assertEquals("Main", view.events.getValueAt(0, 0));
            assertEquals("Raising", view.events.getValueAt(2, 1).toString());
            assertEquals("01-Mar-2024  10:05:00", ((JLabel) view.events.prepareRenderer(
                view.events.getCellRenderer(1, 5), 1, 5)).getText());

            // An event the terminal logs later is listed and selected without a restart.
            logEvent(4, 2, 1, 0, 15);
            waitUntil(() -> view.events.getRowCount() == 4 && view.events.getSelectedRow() == 0
                && view.notes.getText().contains("Portal user logged on"));
            assertEquals(2, view.sameEvent.getRowCount());

            // Edit > Preferences picks the separator the export writes.
            SwingUtilities.invokeLater(menuItem(frame[0].getJMenuBar().getMenu(1), "EditPreferencesMenuItem")::doClick);
            CsvPreferencesDialog preferences = (CsvPreferencesDialog) waitForWindow(w -> w instanceof CsvPreferencesDialog && w.isVisible());
            SwingUtilities.invokeAndWait(() -> {
                find(preferences.getContentPane(), AbstractButton.class, b -> "semicolon".equals(b.getName())).doClick();
                find(preferences.getContentPane(), AbstractButton.class, b -> "Ok".equals(b.getText())).doClick();
            });

            SwingUtilities.invokeLater(view.export::doClick);
            JFileChooser[] chooser = new JFileChooser[1];
            waitUntil(() -> {
                for (Window window : Window.getWindows())
                    if (window.isVisible() && window != frame[0] && window instanceof Container)
                        chooser[0] = find((Container) window, JFileChooser.class);
                return chooser[0] != null;
            });
            SwingUtilities.invokeAndWait(() -> {
                chooser[0].setSelectedFile(new File(dir.toFile(), "events"));
                chooser[0].approveSelection();
            });
            Path csv = dir.resolve("events.csv");
            waitUntil(() -> Files.exists(csv));

            List<String> lines = Files.readAllLines(csv);
            assertEquals("\"Event Browser\"", lines.get(0));
            assertTrue(lines.contains("\"Site\";\"Hilltop site\""), lines.toString());
            assertTrue(lines.contains("\"Terminal\";\"Hilltop terminal\""));
            assertTrue(lines.contains("\"IP Address\";\"127.0.0.1\""));
            int header = lines.indexOf("\"INDEX\";\"LOCATION\";\"STATE\";\"SEVERITY\";\"NAME\";\"DATE/TIME\";\"NOTES\"");
            assertEquals(List.of(
                "\"1\";\"Main\";\"Raising and Active\";\"Event\";\"Portal user logged on\";\"01-Mar-2024  10:15:00\";\"\"",
                "\"2\";\"Main\";\"Clearing\";\"Event\";\"Portal user logged off\";\"01-Mar-2024  10:10:00\";\"\"",
                "\"3\";\"Main\";\"Raising and Active\";\"Event\";\"Event system restart\";\"01-Mar-2024  10:05:00\";\"\"",
                "\"4\";\"Main\";\"Raising\";\"Event\";\"Portal user logged on\";\"01-Mar-2024  10:00:00\";\"Engineer on site\""),
                lines.subList(header + 1, lines.size()));
        } finally {
            UserPreferences.set(PreferenceKeys.CSV_SEPARATOR, ",");
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
