package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The units the terminal reports in its slots, as the program's screens and factories take them.
 */
class UnitModelsTest
{
    private static List<String> labels(MainFrame frame)
    {
        List<String> labels = new ArrayList<>();
        TerminalSummaryPanel summary = find(frame.getContentPane(), TerminalSummaryPanel.class);
        if (summary != null)
            collect(summary, labels);
        return labels;
    }

    private static void collect(java.awt.Container container, List<String> labels)
    {
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof JLabel)
                labels.add(((JLabel) child).getText());
            if (child instanceof java.awt.Container)
                collect((java.awt.Container) child, labels);
        }
    }

    @Test
    void aSlotWhoseUnitChangesShowsTheNewUnitAfterRefreshAll() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = startOnStandIn();
            JMenuItem summary = menuItem(frame[0].getJMenuBar().getMenu(4), "DiagTerminalSummaryMenuItem");
            SwingUtilities.invokeAndWait(summary::doClick);
            waitUntil(() -> labels(frame[0]).contains("RAC 1") && labels(frame[0]).contains("FAN 4"));

            // Slot 4 now holds an AUX (IDU300-16x AUX).
            terminal.command("set slotConfigDetectedType 4 147");
            JMenuItem refresh = menuItem(frame[0].getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
            waitUntil(refresh::isEnabled);
            SwingUtilities.invokeAndWait(refresh::doClick);
            waitUntil(() -> labels(frame[0]).contains("AUX 4") && labels(frame[0]).contains("Auxiliary Card"));
            assertFalse(labels(frame[0]).contains("FAN 4"));
            assertTrue(labels(frame[0]).contains("RAC 1"));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
