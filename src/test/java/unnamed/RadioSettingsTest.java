package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.*;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Configuration > Protection on the stand-in's RAC of slot 1: its radio settings (ProtectionChannelPanel
 * shown by RadioSettingsView) as read from the terminal, edited and written by File > Commit all.
 */
class RadioSettingsTest
{
    private static StandInTerminal terminal;
    private static MainFrame frame;
    private static UnitProtectionPanel screen;

    @BeforeAll
    static void openTheScreen() throws Exception
    {
        terminal = startStandIn();
        // It names version 7.4 from the start: an extended terminal, whose Tx power ranges are its table's.
        terminal.restart("7.4.0");
        UpdateChecker.getInstance().reset();
        frame = startOnStandIn();
        JMenuItem protection = menuItem(frame.getJMenuBar().getMenu(3), "ConfEditUnitProtectionMenuItem");
        SwingUtilities.invokeAndWait(protection::doClick);
        waitUntil(() -> (screen = find(frame.getContentPane(), UnitProtectionPanel.class)) != null && !frame.getGlassPane().isVisible());
        waitUntil(() -> {
            for (int i = 0; i < screen.list.getModel().getSize(); i++)
                if (screen.list.getModel().getElementAt(i).toString().equals("RAC Slot 1"))
                    screen.list.setSelectedIndex(i);
            return screen.list.getSelectedIndex() >= 0;
        });
    }

    @AfterAll
    static void stopTheProgram()
    {
        if (frame != null)
            frame.dispose();
        ConnectionManager.getInstance().shutdown();
        terminal.stop();
        UpdateChecker.getInstance().reset();
    }

    // Types the value into the field as the user does, ending with Enter.
    private static void type(JTextField field, String value) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            field.setText(value);
            field.postActionEvent();
        });
    }

    private static JTextField field(String name) throws Exception
    {
        JTextField[] found = new JTextField[1];
        waitUntil(() -> (found[0] = find(screen, JTextField.class, f -> name.equals(f.getName()))) != null);
        return found[0];
    }

    @Test
    void aTxPowerEditCommittedReachesTheTerminalAndOneOutsideItsModulationsRangeIsRefused() throws Exception
    {
        JTextField power = field("txPower0");
        waitUntil(() -> "17.5".equals(power.getText()));

        // 16QAM, the modulation in use, allows -10.0 to 20.0 dBm (the setting's own range goes to 23.0).
        type(power, "21.0");
        RadioSettingsView view = find(screen, RadioSettingsView.class);
        assertTrue(view.message.getText().startsWith("Not set"), view.message.getText());
        assertEquals("17.5", power.getText());

        type(power, "18.5");
        JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
        waitUntil(commit::isEnabled);
        SwingUtilities.invokeAndWait(commit::doClick);
        waitUntil(commit::isEnabled);
        assertEquals(185, StandInTerminal.toLong(terminal.value(1, 125, 0)));

        // Read again on QPSK, the range is QPSK's, -5.0 to 25.0.
        terminal.command("set 1 unityRmConfigModemModulation 0 4");
        JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
        waitUntil(refresh::isEnabled);
        SwingUtilities.invokeAndWait(refresh::doClick);
        waitUntil(() -> {
            JTextField now = find(screen, JTextField.class, f -> "txPower0".equals(f.getName()));
            return now != null && now != power && "18.5".equals(now.getText());
        });
        JTextField shown = field("txPower0");
        waitUntil(() -> { shown.setText("22.0"); shown.postActionEvent(); return "22.0".equals(shown.getText()); });
    }

    @Test
    void theTxFrequencyIsReadOnceTheOdusBandsAndCalibrationAreAndAnEditCommittedReachesTheTerminal() throws Exception
    {
        JTextField frequency = field("frequency0");
        waitUntil(() -> "7135.000".equals(frequency.getText()));
        type(frequency, "7140");
        JMenuItem commit = menuItem(frame.getJMenuBar().getMenu(0), "FileCommitAllMenuItem");
        waitUntil(commit::isEnabled);
        SwingUtilities.invokeAndWait(commit::doClick);
        waitUntil(commit::isEnabled);
        assertEquals(7140000, StandInTerminal.toLong(terminal.value(1, 116, 0)));
    }

    @Test
    void theAtpcSettingsAreReadFromTheTerminalAndAMinimumAboveTheMaximumOrAMaximumBelowTheMinimumIsRefused() throws Exception
    {
        JTextField minimum = field("atpcMin0"), maximum = field("atpcMax0");
        waitUntil(() -> "5.0".equals(minimum.getText()) && "20.0".equals(maximum.getText()));
        type(minimum, "21.0");
        assertEquals("5.0", minimum.getText());
        type(maximum, "3.0");
        assertEquals("20.0", maximum.getText());
    }

    // A read again keeps the ODU present, its calibration known, and tells the sensors' readings anew.
    @Test
    void theTxFrequencyAndTheReadingsShowAgainAfterRefreshAll() throws Exception
    {
        field("frequency0");
        JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
        waitUntil(refresh::isEnabled);
        SwingUtilities.invokeAndWait(refresh::doClick);
        waitUntil(refresh::isEnabled);
        waitUntil(() -> {
            RadioSettingsView view = find(screen, RadioSettingsView.class);
            return view != null && !find(view, JTextField.class, f -> "frequency0".equals(f.getName())).getText().isEmpty()
                && find(view, JLabel.class, l -> "17.5".equals(l.getText())) != null
                && find(view, JLabel.class, l -> "22.3".equals(l.getText())) != null;
        });
    }

    private static void click(String name) throws Exception
    {
        JMenuItem item = menuItem(frame.getJMenuBar().getMenu(0), name);
        waitUntil(item::isEnabled);
        SwingUtilities.invokeAndWait(item::doClick);
        waitUntil(item::isEnabled);
    }

    // The radio offers ATPC (object 130), so its box stays on whether ATPC (131) is on or off.
    @Test
    void atpcSwitchedOffIsWrittenAndCanBeSwitchedOnAgainAfterRefreshAll() throws Exception
    {
        field("atpcMin0");
        JCheckBox atpc = find(find(screen, RadioSettingsView.class), JCheckBox.class);
        waitUntil(() -> atpc.isEnabled() && atpc.isSelected());
        SwingUtilities.invokeAndWait(atpc::doClick);
        click("FileCommitAllMenuItem");
        assertEquals(0, StandInTerminal.toLong(terminal.value(1, 131, 0)));

        click("FileRefreshAllMenuItem");
        JCheckBox[] box = new JCheckBox[1];
        waitUntil(() -> (box[0] = find(find(screen, RadioSettingsView.class), JCheckBox.class)).isEnabled() && !box[0].isSelected());
        SwingUtilities.invokeAndWait(box[0]::doClick);
        click("FileCommitAllMenuItem");
        assertEquals(1, StandInTerminal.toLong(terminal.value(1, 131, 0)));
    }

    // A read that fails keeps the Tx power limits read before, so the power shown is not held to 0.
    @Test
    void aRefreshAllThatTheTerminalFailsKeepsTheTxPowerShown() throws Exception
    {
        JTextField power = field("txPower0"), frequency = field("frequency0");
        waitUntil(() -> !power.getText().isEmpty() && !frequency.getText().isEmpty());
        String shown = power.getText();
        JMenuItem refresh = menuItem(frame.getJMenuBar().getMenu(0), "FileRefreshAllMenuItem");
        waitUntil(refresh::isEnabled);
        // The stand-in answers nothing while its lock is held, so it fails each read of the refresh.
        synchronized (terminal) {
            SwingUtilities.invokeAndWait(refresh::doClick);
            terminal.setFailed(1, true);
        }
        try {
            waitUntil(refresh::isEnabled);
            Thread.sleep(1000);
        } finally {
            terminal.setFailed(1, false);
        }
        assertEquals(shown, field("txPower0").getText());
    }

    // After Enter the field holds no text not yet applied: though it keeps the focus, a value read shows in it.
    @Test
    void aValueReadAfterARefusedEntryShowsInTheFocusedFieldAndLeavingItWritesNothing() throws Exception
    {
        JTextField power = field("txPower0");
        waitUntil(() -> { frame.toFront(); power.requestFocus(); return power.isFocusOwner(); });
        type(power, "24");
        terminal.command("set 1 rfConfigPowerSet 0 170");
        click("FileRefreshAllMenuItem");
        JTextField shown = field("txPower0"), frequency = field("frequency0");
        waitUntil(() -> "17.0".equals(shown.getText()));
        waitUntil(() -> { frequency.requestFocus(); return frequency.isFocusOwner(); });
        click("FileCommitAllMenuItem");
        assertEquals(170, StandInTerminal.toLong(terminal.value(1, 125, 0)));
    }
}
