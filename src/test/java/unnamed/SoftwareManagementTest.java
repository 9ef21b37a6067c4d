package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoftwareManagementTest
{
    private static File pack(File dir, String name, String entry) throws Exception
    {
        File pack = new File(dir, name);
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(pack))) {
            jar.putNextEntry(new JarEntry(entry));
            jar.write("bdf contents".getBytes(StandardCharsets.US_ASCII));
        }
        return pack;
    }

    private static void choose(SoftwareLoadPanel panel, File file) throws Exception
    {
        SwingUtilities.invokeLater(panel.open::doClick);
        JDialog dialog = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible());
        JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    // Configuration > Software Management, as the menu opens it.
    private static SoftwareLoadPanel openScreen(MainFrame frame) throws Exception
    {
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfSoftwareManagementMenuItem")::doClick);
        return find(frame.getContentPane(), SoftwareLoadPanel.class);
    }

    // The load state shown on the unit's line (called on the event thread, as waitUntil does).
    private static String shownState(SoftwareLoadPanel panel, String unit)
    {
        JLabel line = find(panel.units, JLabel.class, label -> unit.equals(label.getName()));
        return line == null ? null : line.getText();
    }

    @Test
    void aUnitsLoadStateAndProgressSetOnTheTerminalShowOnItsLine() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = startOnStandIn();
            SoftwareLoadPanel panel = openScreen(frame[0]);
            waitUntil(() -> "Software OK".equals(shownState(panel, "RAC 3")));

            terminal.command("set 3 swLoadPercentage 0 40");
            terminal.command("set 3 swLoadControl 0 1");
            waitUntil(() -> "Transferring software (40%)".equals(shownState(panel, "RAC 3")) && "Software OK".equals(shownState(panel, "RAC 1")));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }

    @Test
    void aPackIsServedToTheTerminalWhichFetchesItAndANonPackIsRefused(@TempDir File dir) throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = startOnStandIn();
            SoftwareLoadPanel panel = openScreen(frame[0]);
            waitUntil(() -> "Software OK".equals(shownState(panel, "RAC 1")) && "Software OK".equals(shownState(panel, "AUX 6")));

            choose(panel, pack(dir, "notes.swpack", "README.TXT"));
            waitUntil(() -> panel.message.getText().startsWith("Could not find a BDF file"));
            assertFalse(panel.load.isEnabled());

            choose(panel, pack(dir, "radio.swpack", "RADIO-03_04_00.BDF"));
            waitUntil(panel.load::isEnabled);
            SwingUtilities.invokeAndWait(panel.load::doClick);
            waitUntil(() -> panel.message.getText().endsWith("has ended.") && java.util.stream.Stream.of("RAC 1", "DAC 2", "RAC 3", "FAN 4", "DAC 5", "AUX 6")
                .allMatch(unit -> "Software transferred, awaiting activation".equals(shownState(panel, unit))));
            assertEquals("RADIO-03_04_00.BDF", new String(terminal.value(0, 374, 0), StandardCharsets.ISO_8859_1));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
