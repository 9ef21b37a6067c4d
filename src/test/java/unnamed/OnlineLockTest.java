package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Diagnostics > System/Controls on a protected link: the stand-in's RACs in slots 1 and 3 as a hot
 * standby pair (row 1 of its protection table, set by the README's four lines alone), the primary online.
 */
class OnlineLockTest
{
    private static int stored(StandInTerminal terminal, int oid)
    {
        byte[] value = terminal.value(0, oid, 1);
        return value == null ? 0 : (int) StandInTerminal.toLong(value);
    }

    @Test
    void aTxOnlineLockSetOnTheScreenIsWrittenToTheTerminalAndShownSet() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        for (String line : new String[] { "protConfigPathContext 1 prot1", "protConfigPrimaryContext 1 slot1",
                "protConfigSecondaryContext 1 slot3", "protConfigProtectionType 1 2" })
            terminal.command("set " + line);
        MainFrame frame = startOnStandIn();
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            SystemControlsScreen[] screen = new SystemControlsScreen[1];
            waitUntil(() -> (screen[0] = find(frame.getContentPane(), SystemControlsScreen.class)) != null
                && screen[0].units.indexOfTab("LINK 1") >= 0 && !frame.getGlassPane().isVisible());
            Container link = (Container) screen[0].units.getComponentAt(screen[0].units.indexOfTab("LINK 1"));
            JTextField txOnline = find(link, JTextField.class, f -> "TxOnlineTextField".equals(f.getName()));
            waitUntil(() -> "RAC 1 (Primary)".equals(txOnline.getText()));

            Container txLock = find(link, Container.class, c -> "txLockComponent".equals(c.getName()));
            AbstractButton secondary = find(txLock, AbstractButton.class, b -> "Secondary".equals(b.getText()));
            waitUntil(secondary::isEnabled);
            // Each mode once: the lock's constant None follows the three others.
            assertEquals(java.util.List.of("Primary", "Secondary", "Both", "None"), java.util.Arrays.stream(find(txLock, StateButtonGroup.class)
                .getComponents()).map(b -> ((AbstractButton) b).getText()).toList());
            // It is sent with the last time out given (600 s unless the time button gives another).
            SwingUtilities.invokeAndWait(secondary::doClick);
            JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
            waitUntil(commit::isEnabled);
            SwingUtilities.invokeAndWait(commit::doClick);
            waitUntil(commit::isEnabled);

            waitUntil(() -> stored(terminal, 248) == 2 && stored(terminal, 249) > 0 && stored(terminal, 254) == 2);
            waitUntil(() -> secondary.isSelected() && "RAC 3 (Secondary)".equals(txOnline.getText()));
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }
}
