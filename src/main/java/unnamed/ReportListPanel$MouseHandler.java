package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// A double click on a report saves it.
final class ReportListPanel$MouseHandler extends MouseAdapter {
    private final ReportListPanel panel;

    ReportListPanel$MouseHandler(ReportListPanel panel, Object unused) {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() == 2 && event.getComponent().isEnabled()) {
            ReportListPanel.triggerSave(panel);
        }
    }
}
