package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class HelpMenuTest
{
    @Test
    void theHelpItemsShowSupportAboutAndThatNoManualIsInstalled() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = startOnStandIn();
            JMenu help = frame[0].getJMenuBar().getMenu(5);

            SwingUtilities.invokeAndWait(menuItem(help, "HelpCustomerSupportMenuItem")::doClick);
            waitUntil(() -> find(frame[0].getContentPane(), JTabbedPane.class) != null
                && !frame[0].getGlassPane().isVisible());
            assertEquals("Americas", find(frame[0].getContentPane(), JTabbedPane.class).getTitleAt(0));
            // Above the regions, the terminal's helpdesk text: its site contact.
            waitUntil(() -> find(frame[0].getContentPane(), JTextPane.class, p -> "Site engineer, 555 0100".equals(p.getText())) != null);

            SwingUtilities.invokeAndWait(menuItem(help, "aboutPortalMenuItem")::doClick);
            waitUntil(() -> find(frame[0].getContentPane(), JLabel.class, l -> "Version 3.3.239".equals(l.getText())) != null);

            // No help system is installed here, so a manual says so.
            SwingUtilities.invokeLater(menuItem(help, "HelpPortalManualMenuItem")::doClick);
            JDialog warning = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible()
                && "Help not installed.".equals(((JDialog) w).getTitle()));
            SwingUtilities.invokeAndWait(() -> find(warning.getContentPane(), AbstractButton.class).doClick());
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            terminal.stop();
        }
    }
}
