package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Selects the report the user picks in the list.
final class ReportListPanel$SelectionHandler implements ListSelectionListener {
    private final ReportListPanel panel;

    ReportListPanel$SelectionHandler(ReportListPanel panel, Object unused) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent event) {
        ReportListPanel.handleSelection(panel, event);
    }
}
