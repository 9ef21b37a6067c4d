package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import wmt.common.app.RadioVersionReader;

class ProgramUpdateTest
{
    // The release's files land in the installation, the working directory.
    private final List<String> installed = Arrays.asList(new File(FileUtil.activeDir).list());

    @AfterEach
    void removeTheFetchedFiles()
    {
        for (File file : new File(FileUtil.activeDir).listFiles())
            if (!installed.contains(file.getName()))
                file.delete();
    }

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

            // RadioVersionReader fetches the release first, the program itself, then the prompt shows.
            RestartPortalDialog prompt = (RestartPortalDialog) waitForWindow(w -> w instanceof RestartPortalDialog && w.isVisible());
            assertTrue(find(prompt.getContentPane(), JTextArea.class).getText().startsWith("Updating to version 3.4.0."));
            try (JarFile release = new JarFile(fetched)) {
                assertNotNull(release.getEntry("wmt/radiodist/app/RadioWmtBuilder.class"));
            }
            // Ignore: the prompt goes, and the program stays and connects again with the update ignored.
            SwingUtilities.invokeAndWait(find(prompt.getContentPane(), JRadioButton.class, b -> "ignoreRadio".equals(b.getName()))::doClick);
            SwingUtilities.invokeAndWait(find(prompt.getContentPane(), JButton.class, b -> "okButton".equals(b.getName()))::doClick);
            waitUntil(() -> !prompt.isVisible() && find(shown.getContentPane(), JLabel.class, l -> "Online".equals(l.getText())) != null);
            assertTrue(UpdateChecker.getInstance().ignored);
        } finally {
            // Later connects in this JVM start from a fresh baseline, as a new start would.
            UpdateChecker.getInstance().reset();
            if (frame != null)
                frame.dispose();
            terminal.stop();
        }
    }

    @Test
    void theSessionThatRestartStartsRunsTheFetchedProgramOnTheTerminal() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        terminal.restart("3.4.0");
        Process session = null;
        try {
            RadioVersionReader reader = new RadioVersionReader();
            reader.addCommandLineArgument("ip-address", "127.0.0.1");
            reader.showStatusWindow();
            reader.startVersionCheck();
            // As Restart starts it: a new Java with the session's arguments.
            List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/java").getPath()));
            command.addAll(Arrays.asList(reader.toString().split(" ")));
            session = new ProcessBuilder(command).inheritIO().start();
            waitUntil(() -> !terminal.connections.isEmpty());
        } finally {
            if (session != null)
                session.destroyForcibly().waitFor();
            terminal.stop();
        }
    }
}
