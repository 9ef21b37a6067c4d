package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Diagnostics > System/Controls on the stand-in's two RACs: slot 1 offers the IF loopback, slot 3
 * does not.
 */
class SystemControlsTest
{
    private static StandInTerminal terminal;
    private static MainFrame frame;
    private static SystemControlsScreen screen;

    @BeforeAll
    static void openTheScreen() throws Exception
    {
        terminal = startStandIn();
        frame = startOnStandIn();
        JMenuItem controls = menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem");
        assertEquals("System/Controls", controls.getText());
        SwingUtilities.invokeAndWait(controls::doClick);
        waitUntil(() -> (screen = find(frame.getContentPane(), SystemControlsScreen.class)) != null
            && screen.units.getTabCount() == 4 && !frame.getGlassPane().isVisible());
    }

    @AfterAll
    static void stopTheProgram()
    {
        if (frame != null)
            frame.dispose();
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
    }

    // The named control on the tab of the named unit.
    private static JComponent control(String unit, String name)
    {
        for (int i = 0; i < screen.units.getTabCount(); i++)
            if (unit.equals(screen.units.getTitleAt(i)))
                return find((Container) screen.units.getComponentAt(i), JComponent.class, c -> name.equals(c.getName()));
        throw new AssertionError(unit);
    }

    private static AbstractButton button(Container in, String text)
    {
        return find(in, AbstractButton.class, b -> text.equals(b.getText()) || text.equals(b.getName()));
    }

    private static int stored(int ctx, int oid)
    {
        byte[] value = terminal.value(ctx, oid, 0);
        return value == null ? 0 : (int) StandInTerminal.toLong(value);
    }

    // Clicks File > Commit All and waits until the commit ends and enables the item again.
    private static void commitAll() throws Exception
    {
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
        SwingUtilities.invokeAndWait(item::doClick);
        waitUntil(item::isEnabled);
    }

    @Test
    void txMuteSetOnTheRacIsWrittenToTheTerminalAndShownOn() throws Exception
    {
        JComponent mute = control("RAC 1", "TxMuteControl");
        AbstractButton on = button(mute, "onButton");
        waitUntil(on::isEnabled);
        SwingUtilities.invokeAndWait(on::doClick);
        commitAll();

        waitUntil(() -> stored(1, 41) == 1 && on.isSelected());
        assertFalse(button(control("RAC 3", "TxMuteControl"), "onButton").isSelected());
    }

    @Test
    void aTimedLoopbackEndsByItselfWhenItsTimeOutRunsOut() throws Exception
    {
        JComponent loopback = control("RAC 1", "IfLoopbackControl");
        AbstractButton on = button(loopback, "On"), off = button(loopback, "Off");
        waitUntil(() -> on != null && on.isEnabled() && off.isSelected());
        SwingUtilities.invokeAndWait(on::doClick);
        // The time out it is sent with: the time button asks for it.
        AbstractButton time = button(loopback, "userTimeButton");
        waitUntil(time::isShowing);
        SwingUtilities.invokeLater(time::doClick);
        JDialog ask = (JDialog) waitForWindow(w -> w instanceof JDialog && w.isVisible() && find(w, JSpinner.class) != null);
        SwingUtilities.invokeAndWait(() -> {
            find(ask, JSpinner.class).setValue(8);
            button(ask, "OK").doClick();
        });
        commitAll();
        assertTrue(stored(1, 346) > 0 && stored(1, 346) <= 8, "the loopback was written with its time out");

        waitUntil(() -> on.isSelected() && find(loopback, JLabel.class, l -> "timeRemainingLabel".equals(l.getName())).isVisible());
        waitUntil(() -> stored(1, 346) == 0 && off.isSelected());
    }

    @Test
    void theLoopbacksFollowTheTerminalWhenTheScreenIsShownAgain() throws Exception
    {
        JMenuItem parts = menuItem(frame.getJMenuBar().getMenu(4), "DiagPartsMenuItem");
        SwingUtilities.invokeAndWait(parts::doClick);
        waitUntil(() -> find(frame.getContentPane(), SystemControlsScreen.class) == null && !frame.getGlassPane().isVisible());
        SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
        waitUntil(() -> find(frame.getContentPane(), SystemControlsScreen.class) != null && !frame.getGlassPane().isVisible());

        terminal.command("set 1 rmFaultDigitalLoopback 0 30");
        JComponent loopback = control("RAC 1", "DigitalLoopbackControl");
        waitUntil(() -> button(loopback, "On").isSelected());
        terminal.command("set 1 rmFaultDigitalLoopback 0 0");
        waitUntil(() -> button(loopback, "Off").isSelected());
    }

    @Test
    void aLoopbackTheUnitDoesNotOfferCannotBeSet() throws Exception
    {
        waitUntil(() -> button(control("RAC 3", "TxMuteControl"), "onButton").isEnabled()
            && button(control("RAC 1", "DigitalLoopbackControl"), "On").isEnabled());
        JComponent loopback = control("RAC 3", "IfLoopbackControl");
        for (Component button : new Component[] { button(loopback, "onButton"), button(loopback, "offButton") })
            assertFalse(button.isEnabled());
        assertNull(button(loopback, "userTimeButton"));
    }
}
