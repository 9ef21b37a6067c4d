package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Passes the panel's button presses on to it.
final class ReportListPanel$ActionHandler implements ActionListener {
    private final ReportListPanel panel;

    ReportListPanel$ActionHandler(ReportListPanel panel, Object unused) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {
        panel.handleAction(event);
    }
}
