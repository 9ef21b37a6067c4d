package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ProgramUpdateTest
{
    @Test
    void aTerminalThatComesBackNamingAnotherVersionGetsThatReleaseFetchedAndTheRestartOffered() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = null;
        File fetched = new File(FileUtil.activeDir, "portal-3.4.0.jar");
        try {
            frame = startOnStandIn();
            terminal.restart("3.4.0");
            // Once the program has seen the terminal go, the next screen talks to it again, which
            // checks its version first.
            MainFrame shown = frame;
            waitUntil(() -> find(shown.getContentPane(), JLabel.class, l -> "Offline".equals(l.getText())) != null);
            JMenuItem alarms = menuItem(frame.getJMenuBar().getMenu(4), "DiagProblemsActiveAlarmsMenuItem");
            waitUntil(alarms::isEnabled);
            SwingUtilities.invokeAndWait(alarms::doClick);

            // The release is fetched first, then the prompt shows.
            waitUntil(fetched::exists);
            RestartPortalDialog prompt = (RestartPortalDialog) waitForWindow(w -> w instanceof RestartPortalDialog && w.isVisible());
            assertTrue(find(prompt.getContentPane(), JTextArea.class).getText().startsWith("Updating to version 3.4.0."));
            assertTrue(Files.readString(fetched.toPath()).startsWith("Portal 3.4.0\n"));
            // Ignore: the prompt goes, and the program stays and connects again with the update ignored.
            SwingUtilities.invokeAndWait(find(prompt.getContentPane(), JRadioButton.class, b -> "ignoreRadio".equals(b.getName()))::doClick);
            SwingUtilities.invokeAndWait(find(prompt.getContentPane(), JButton.class, b -> "okButton".equals(b.getName()))::doClick);
            waitUntil(() -> !prompt.isVisible() && find(shown.getContentPane(), JLabel.class, l -> "Online".equals(l.getText())) != null);
            assertTrue(UpdateChecker.getInstance().ignored);
        } finally {
            // Later connects in this JVM start from a fresh baseline, as a new start would.
            UpdateChecker.getInstance().reset();
            fetched.delete();
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }
}
