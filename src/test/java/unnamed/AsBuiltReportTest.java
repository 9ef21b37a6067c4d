package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AsBuiltReportTest
{
    @Test
    void theReportSavedToTheChosenFileListsTheTerminalsUnits() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        File chosen = File.createTempFile("as-built", "");
        chosen.delete();
        // The chosen name gets the report's extension.
        File saved = new File(chosen.getPath() + ".CSV");
        try {
            frame[0] = startOnStandIn();
            JMenuItem report = menuItem(frame[0].getJMenuBar().getMenu(2), "AsBuiltReportMenuItem");
            SwingUtilities.invokeAndWait(report::doClick);
            AbstractButton[] save = new AbstractButton[1];
            waitUntil(() -> (save[0] = find(frame[0].getContentPane(), AbstractButton.class,
                b -> "_saveReportButton".equals(b.getName()))) != null && save[0].isEnabled());

            SwingUtilities.invokeLater(save[0]::doClick);
            JDialog dialog = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible());
            JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(chosen);
                chooser.approveSelection();
            });

            waitUntil(() -> saved.exists() && Files.readString(saved.toPath()).contains("Slot 4"));
            String csv = Files.readString(saved.toPath());
            assertTrue(csv.contains("Terminal,IDU 300 16X,IDU 300 16x chassis,EXE-002-300,1234567"), csv);
            assertTrue(csv.contains("Slot 1,"), csv);
        } finally {
            saved.delete();
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
