package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Enter on a report saves it; moving through the list keeps the selection in view.
final class ReportListPanel$KeyHandler extends KeyAdapter {
    private final ReportListPanel panel;

    ReportListPanel$KeyHandler(ReportListPanel panel, Object unused) {
        this.panel = panel;
    }

    public void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            ReportListPanel.triggerSave(panel);
        } else {
            ReportListPanel.scrollIntoView(panel);
        }
    }
}
