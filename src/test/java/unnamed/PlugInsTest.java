package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

/**
 * Configuration > Plug-ins as the program's start registers it, on the stand-in terminal: the
 * detected units that no slot expects yet, each with its Expect button; File > Commit all writes
 * the accepted ones.
 */
class PlugInsTest
{
    private static MainFrame open(StandInTerminal terminal) throws Exception
    {
        MainFrame frame = startOnStandIn();
        JMenuItem plugins = menuItem(frame.getJMenuBar().getMenu(3), "ConfEditPluginsMenuItem");
        SwingUtilities.invokeAndWait(plugins::doClick);
        waitUntil(() -> expectButton(frame, "IDU Slot 4") != null);
        return frame;
    }

    // The Expect button of the slot whose cell carries that label, or null.
    private static AbstractButton expectButton(MainFrame frame, String slot)
    {
        List<AbstractButton> buttons = new ArrayList<>();
        collect(frame.getContentPane(), AbstractButton.class, buttons);
        for (AbstractButton button : buttons)
            if (button.isVisible() && button.getText().startsWith("Expect ")
                && find(button.getParent(), JLabel.class, label -> slot.equals(label.getText())) != null)
                return button;
        return null;
    }

    private static String expectText(MainFrame frame, String slot)
    {
        AbstractButton button = expectButton(frame, slot);
        return button == null ? null : button.getText();
    }

    private static <T extends Component> void collect(Container container, Class<T> type, List<T> found)
    {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                collect((Container) child, type, found);
        }
    }

    // Clicks a File item and waits until the commit or load it starts has ended.
    private static void click(MainFrame frame, String name) throws Exception
    {
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(0), name);
        waitUntil(item::isEnabled);
        SwingUtilities.invokeAndWait(item::doClick);
        waitUntil(item::isEnabled);
    }

    private static int expected(StandInTerminal terminal, int slot)
    {
        return (int) StandInTerminal.toLong(terminal.value(0, 303, slot));
    }

    @Test
    void theDetectedRacAndFanAreOfferedAndTheAcceptedRacIsWrittenAsExpected() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = open(terminal);
            // The DAC of slot 2 is the one expected there.
            waitUntil(() -> "Expect RAC".equals(expectText(frame[0], "IDU Slot 1"))
                && "Expect FAN".equals(expectText(frame[0], "IDU Slot 4")) && expectText(frame[0], "IDU Slot 2") == null);

            SwingUtilities.invokeAndWait(() -> expectButton(frame[0], "IDU Slot 1").doClick());
            // The accepted unit waits for File > Commit all.
            assertTrue(UnitDetectionPanel.getOduDetector(find(frame[0].getContentPane(), PluginsScreen.class).panel).isDirty());
            click(frame[0], "FileCommitAllMenuItem");
            waitUntil(() -> expected(terminal, 1) == 145);
            assertEquals(0, expected(terminal, 4));

            click(frame[0], "FileRefreshAllMenuItem");
            waitUntil(() -> expectButton(frame[0], "IDU Slot 1") == null && expectButton(frame[0], "IDU Slot 4") != null);
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // The units that Replaceable Units lists, in its order.
    private static List<String> units(MainFrame frame)
    {
        JPanel panel = find(frame.getContentPane(), JPanel.class, p -> p.getBorder() instanceof TitledBorder
            && "Replaceable Units".equals(((TitledBorder) p.getBorder()).getTitle()));
        List<JLabel> labels = new ArrayList<>();
        collect(panel, JLabel.class, labels);
        List<String> units = new ArrayList<>();
        for (JLabel label : labels)
            if (label.getText() != null && label.getText().matches("[A-Z]+ \\d"))
                units.add(label.getText());
        return units;
    }

    @Test
    void eachUnitIsListedOnceAmongTheReplaceableUnits() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = open(terminal);
            assertEquals(List.of("RAC 1", "DAC 2", "RAC 3", "FAN 4", "DAC 5", "AUX 6"), units(frame[0]));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // The titles of the System/Controls tabs.
    private static List<String> tabs(MainFrame frame)
    {
        List<String> titles = new ArrayList<>();
        SystemControlsScreen screen = find(frame.getContentPane(), SystemControlsScreen.class);
        for (int i = 0; screen != null && i < screen.units.getTabCount(); i++)
            titles.add(screen.units.getTitleAt(i));
        return titles;
    }

    @Test
    void unitsChangedInTheTerminalReachPlugInsAndSystemControlsOnRefreshAll() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = open(terminal);
            // The AUX of slot 6 becomes a DAC, and the RAC of slot 3 goes.
            terminal.command("set slotConfigDetectedType 6 146");
            terminal.command("set slotConfigDetectedType 3 0");
            click(frame[0], "FileRefreshAllMenuItem");
            waitUntil(() -> units(frame[0]).equals(List.of("RAC 1", "DAC 2", "FAN 4", "DAC 5", "DAC 6")));

            SwingUtilities.invokeAndWait(menuItem(frame[0].getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            waitUntil(() -> tabs(frame[0]).equals(List.of("RAC 1", "DAC 5", "DAC 6")));
            // An NPC in place of the FAN gets its tab on the screen shown.
            terminal.command("set slotConfigDetectedType 4 4");
            click(frame[0], "FileRefreshAllMenuItem");
            waitUntil(() -> tabs(frame[0]).equals(List.of("RAC 1", "NPC 4", "DAC 5", "DAC 6")));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    @Test
    void refreshAllsWithSystemControlsShownLeaveNoMoreStandingRequestsThanTheFirst() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        terminal.command("set slotConfigDetectedType 4 4");
        MainFrame frame = startOnStandIn();
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            waitUntil(() -> tabs(frame).contains("NPC 4"));
            click(frame, "FileRefreshAllMenuItem");
            Thread.sleep(1000);
            int first = terminal.standingRequests();
            for (int i = 0; i < 3; i++)
                click(frame, "FileRefreshAllMenuItem");
            waitUntil(() -> terminal.standingRequests() <= first);
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    @Test
    void refreshAllFollowsAChangeOfUnitsAfterSystemControlsWithALinkTabIsLeft() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame frame = RadioLinksTest.startWithPair(terminal, 2);
        try {
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            waitUntil(() -> tabs(frame).contains("LINK 1"));
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(3), "ConfEditPluginsMenuItem")::doClick);
            waitUntil(() -> units(frame).contains("AUX 6"));
            terminal.command("set slotConfigDetectedType 6 146");
            click(frame, "FileRefreshAllMenuItem");
            waitUntil(() -> units(frame).contains("DAC 6"));

            // System/Controls opened again follows the next change, and its Refresh All keeps the LINK tab shown.
            SwingUtilities.invokeAndWait(menuItem(frame.getJMenuBar().getMenu(4), "DiagSystemControlsMenuItem")::doClick);
            waitUntil(() -> tabs(frame).contains("DAC 6"));
            JTabbedPane shown = find(frame.getContentPane(), SystemControlsScreen.class).units;
            SwingUtilities.invokeAndWait(() -> shown.setSelectedIndex(shown.indexOfTab("LINK 1")));
            terminal.command("set slotConfigDetectedType 6 147");
            click(frame, "FileRefreshAllMenuItem");
            waitUntil(() -> tabs(frame).contains("AUX 6") && "LINK 1".equals(shown.getTitleAt(shown.getSelectedIndex())));
        } finally {
            frame.dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    @Test
    void aUnitNoSlotCanHoldIsRefusedAndLeavesTheTerminalUnchanged() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            // Slot 5 reports an IDU300-16x chassis, which is no card.
            terminal.command("set slotConfigDetectedType 5 23");
            frame[0] = open(terminal);
            assertNull(expectButton(frame[0], "IDU Slot 5"));
            PluginsScreen screen = find(frame[0].getContentPane(), PluginsScreen.class);
            OduDetector detector = UnitDetectionPanel.getOduDetector(screen.panel);
            detector.acceptDetected(new Poll(TerminalType.INDOOR_LARGE, Address.IDU_SLOT_5, 0));
            assertFalse(detector.isDirty());

            // Use detected for all takes the others.
            AbstractButton all = find(frame[0].getContentPane(), AbstractButton.class, b -> "Use detected for all".equals(b.getText()));
            SwingUtilities.invokeAndWait(all::doClick);
            click(frame[0], "FileCommitAllMenuItem");
            waitUntil(() -> expected(terminal, 4) == 148);
            assertEquals(145, expected(terminal, 1));
            assertEquals(0, expected(terminal, 5));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    @Test
    void aSlotExpectingARacThatHoldsNoneOffersAnEmptySlotAndCommitAllWritesIt() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            terminal.command("set slotConfigExpectedType 3 145");
            terminal.command("set slotConfigDetectedType 3 0");
            frame[0] = open(terminal);
            waitUntil(() -> "Expect empty slot".equals(expectText(frame[0], "IDU Slot 3")) && find(frame[0].getContentPane(), JLabel.class,
                label -> "<html>Expecting a <b>RAC</b><br> but the slot is empty.</html>".equals(label.getText())) != null);
            SwingUtilities.invokeAndWait(() -> expectButton(frame[0], "IDU Slot 3").doClick());
            click(frame[0], "FileCommitAllMenuItem");
            waitUntil(() -> expected(terminal, 3) == 0);
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // Presses the unit's name panel that shows that label, as the screen shows it now, and types the new name over the one held.
    private static void rename(MainFrame frame, String title, String held, String name) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            IconNamePanel panel = find(frame.getContentPane(), IconNamePanel.class, p -> p.isShowing()
                && find(p.getParent(), JLabel.class, label -> label.getText() != null && label.getText().contains(title)) != null);
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
        JWindow editor = (JWindow) waitForWindow(w -> w instanceof JWindow && w.isVisible() && find(w, LimitedTextField.class) != null);
        LimitedTextField field = find(editor, LimitedTextField.class);
        assertEquals(held, field.getText());
        SwingUtilities.invokeAndWait(() -> {
            field.setText(name);
            field.postActionEvent();
        });
        waitUntil(() -> !editor.isVisible() && find(frame.getContentPane(), JLabel.class, label -> name.trim().equals(label.getText())) != null);
    }

    @Test
    void twoUnitsRenamedInlineAreWrittenEachInItsSlotAndReadBackAfterARefresh() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            frame[0] = open(terminal);
            rename(frame[0], "RAC 1", "RAC 1", " North link ");
            rename(frame[0], "DATA 5", "DAC 5", "Fibre mux");

            click(frame[0], "FileCommitAllMenuItem");
            // Each name lands in its own slot's row.
            assertEquals("North link", new String(terminal.value(0, 756, 1)));
            assertEquals("Fibre mux", new String(terminal.value(0, 756, 5)));
            // A name the terminal is given elsewhere shows after File > Refresh All.
            terminal.command("set slotConfigName 1 South link");
            click(frame[0], "FileRefreshAllMenuItem");
            waitUntil(() -> find(frame[0].getContentPane(), JLabel.class, label -> "South link".equals(label.getText())) != null
                && find(frame[0].getContentPane(), JLabel.class, label -> "Fibre mux".equals(label.getText())) != null);
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
        }
    }

    // Whether a label with that title shows on that colour.
    private static boolean shows(MainFrame frame, String title, java.awt.Color color)
    {
        return find(frame.getContentPane(), JLabel.class, label -> label.isShowing() && title.equals(label.getText())
            && color.equals(label.getBackground())) != null;
    }

    @Test
    void aUnitWithAnActiveAlarmShowsItsSeverity() throws Exception
    {
        StandInTerminal terminal = startStandIn();
        MainFrame[] frame = new MainFrame[1];
        try {
            // On version 7.4 the DAC ES has a catalog of its alarms too.
            terminal.restart("7.4.0");
            UpdateChecker.getInstance().reset();
            frame[0] = open(terminal);
            waitUntil(() -> shows(frame[0], "RAC 1", Severity.NONE.color) && shows(frame[0], "DAC 2", Severity.NONE.color));
            // Code 3 of the DAC ES's catalog, Switch access failure, is critical.
            terminal.setAlarm(2, 3, true);
            waitUntil(() -> shows(frame[0], "DAC 2", Severity.CRITICAL.color));
            // Code 4 of the RAC's, Cable demodulator failure, too.
            terminal.setAlarm(1, 4, true);
            waitUntil(() -> shows(frame[0], "RAC 1", Severity.CRITICAL.color) && shows(frame[0], "RAC 3", Severity.NONE.color));
        } finally {
            if (frame[0] != null)
                frame[0].dispose();
            ConnectionManager.getInstance().shutdown();
            terminal.stop();
            UpdateChecker.getInstance().reset();
        }
    }
}
