package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.RunningProgram.menuItem;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ScreenHistoryNavigationTest
{
    @Test
    void fileBackAndForwardRetraceTheScreensInOrder() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            MainWindow window = new MainWindow(false, false);
            List shown = new ArrayList();
            window.screens = new ActionHandler2() {
                public void handle(ActionEvent event) {
                    shown.add(((ScreenEvent) event).screen);
                }
            };
            JMenuItem back = menuItem(window.frame.getJMenuBar().getMenu(0), "FileBackPageMenuItem");
            JMenuItem forward = menuItem(window.frame.getJMenuBar().getMenu(0), "FileForwardPageMenuItem");
            assertEquals("Back", back.getText());
            assertFalse(back.isEnabled());

            ActionContext a = new ActionContext() {}, b = new ActionContext() {}, c = new ActionContext() {}, d = new ActionContext() {};
            window.history.setScreen(a, true);
            window.history.setScreen(b, true);
            window.history.setScreen(c, true);
            assertTrue(back.isEnabled());
            assertFalse(forward.isEnabled());

            back.doClick();
            back.doClick();
            assertSame(a, window.history.currentScreen);
            assertFalse(back.isEnabled());
            forward.doClick();
            assertSame(b, window.history.currentScreen);
            assertTrue(back.isEnabled() && forward.isEnabled());
            assertEquals(List.of(b, a, b), shown);

            // A new screen drops the forward history.
            window.history.setScreen(d, true);
            assertFalse(forward.isEnabled());
            back.doClick();
            assertSame(b, window.history.currentScreen);
            forward.doClick();
            assertSame(d, window.history.currentScreen);
            window.frame.dispose();
        });
    }
}
