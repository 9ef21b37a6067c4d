package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.menuItem;

import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ScreenHostTest
{
    @Test
    void backAndForwardShowTheScreensChosenFromTheMenuAgain() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            ToolkitRef toolkit = new ToolkitRef(null);
            JPanel parts = new JPanel(), history = new JPanel();
            new CircuitRegistrar("DiagParts", MenuLabel.parts, parts, toolkit, null, new ComponentOption[0]);
            new CircuitRegistrar("DiagHistory", MenuLabel.history, history, toolkit, null, new ComponentOption[0]);
            MainWindow window = new MainWindow(false, false);
            toolkit.attach(window);
            JMenu file = window.frame.getJMenuBar().getMenu(0), diagnostics = window.frame.getJMenuBar().getMenu(4);

            menuItem(diagnostics, "DiagPartsMenuItem").doClick();
            menuItem(diagnostics, "DiagHistoryMenuItem").doClick();
            assertEquals("Eclipse Portal > History", window.frame.getTitle());
            assertNull(parts.getParent());

            menuItem(file, "FileBackPageMenuItem").doClick();
            assertEquals("Eclipse Portal > Parts", window.frame.getTitle());
            assertNull(history.getParent());
            assertNotNull(parts.getParent());
            menuItem(file, "FileForwardPageMenuItem").doClick();
            assertEquals("Eclipse Portal > History", window.frame.getTitle());
            assertNotNull(history.getParent());
            window.frame.dispose();
        });
    }
}
