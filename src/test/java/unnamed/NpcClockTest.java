package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Diagnostics > System/Controls on an NPC: the stand-in reports one in slot 4, its clock following
 * the NCC's.
 */
class NpcClockTest
{
    @Test
    void aManualClockSourceChosenOnTheScreenIsWrittenToTheTerminalAndFollowed() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        terminal.command("set slotConfigDetectedType 4 4");
        MainFrame frame = startOnStandIn();
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            SystemControlsScreen[] screen = new SystemControlsScreen[1];
            waitUntil(() -> (screen[0] = find(frame.getContentPane(), SystemControlsScreen.class)) != null
                && screen[0].units.indexOfTab("NPC 4") >= 0 && !frame.getGlassPane().isVisible());
            Container npc = (Container) screen[0].units.getComponentAt(screen[0].units.indexOfTab("NPC 4"));
            JLabel online = find(npc, JLabel.class, l -> "clockSourceLabel".equals(l.getName()));
            JCheckBox manual = find(npc, JCheckBox.class, b -> "manualClockBox".equals(b.getName()));
            JComboBox source = find(npc, JComboBox.class, c -> "manualClockSource".equals(c.getName()));
            waitUntil(() -> NpcClockSource.NCC.name.equals(online.getText()) && manual.isEnabled());

            SwingUtilities.invokeAndWait(() -> {
                manual.doClick();
                source.setSelectedItem(NpcClockSource.NPC);
            });
            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(commit::isEnabled);

            waitUntil(() -> stored(terminal, 526) == -1 && stored(terminal, 527) == NpcClockSource.NPC.value);
            waitUntil(() -> NpcClockSource.NPC.name.equals(online.getText()) && manual.isSelected());
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    private static int stored(StandInTerminal terminal, int oid)
    {
        byte[] value = terminal.value(4, oid, 0);
        return value == null ? 0 : (int) StandInTerminal.toLong(value);
    }
}
