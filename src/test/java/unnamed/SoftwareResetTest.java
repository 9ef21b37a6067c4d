package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SoftwareResetTest
{
    @Test
    void theResetSavesTheHelpdeskDataFileThenTheTerminalStartsAgain() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        File logs = new File("Reset Logs");
        try {
            frame[0] = startOnStandIn();
            SwingUtilities.invokeAndWait(menuItem(frame[0].getJMenuBar().getMenu(4), "DiagSoftwareResetMenuItem")::doClick);
            SoftwareResetPanel panel = find(frame[0].getContentPane(), SoftwareResetPanel.class);
            waitUntil(panel.reset::isEnabled);
            assertEquals("Slot 1", ((PhysicalComponent) panel.units.getSelectedValue()).getLocation().name);

            SwingUtilities.invokeLater(panel.reset::doClick);
            ResetDialog dialog = (ResetDialog) waitForWindow(w -> w instanceof ResetDialog && w.isVisible());
            List<StandInConnection> before = new ArrayList<>(terminal.connections);
            SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), AbstractButton.class, b -> "Reset".equals(b.getText())).doClick());
            waitUntil(() -> find(dialog.getContentPane(), JTextArea.class, t -> t.getText().startsWith("Helpdesk Data File saved as:")) != null);
            waitUntil(() -> Collections.disjoint(before, terminal.connections));

            File[] saved = logs.listFiles();
            assertEquals(1, saved.length);
            List<String> entries = new ArrayList<>();
            try (ZipFile zip = new ZipFile(saved[0])) {
                zip.stream().forEach(e -> entries.add(e.getName()));
            }
            Collections.sort(entries);
            assertEquals(List.of("cfg-active", "cfg-inactive", "logread", "settings.html", "syslst"), entries);
            SwingUtilities.invokeAndWait(dialog::dispose);
        } finally {
            File[] saved = logs.listFiles();
            for (int i = 0; saved != null && i < saved.length; i++)
                saved[i].delete();
            logs.delete();
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
