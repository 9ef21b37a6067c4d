package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diagnostics > History: the performance history of the terminal's radio (RAC), as its factory
 * builds it from the terminal's stored 15-minute records: the timeline of its buckets (HistoryView)
 * and their grid (StatusGrid), and for a range of buckets the user selects ("Select Reports") the
 * G.826 counts, the RSL and the BER of the range. A range that ends before it starts, or past the
 * records the history holds, is refused.
 */
public final class HistoryPanel extends JPanel implements OwnerComponent, Callback2 {
    private final DeviceModel device;
    public final HistoryView timeline = new HistoryView();
    public final DefaultListSelectionModel selection = new DefaultListSelectionModel();
    public final JSpinner from = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
    public final JSpinner to = new JSpinner(new SpinnerNumberModel(1, 1, Integer.MAX_VALUE, 1));
    public final JButton select = new JButton("Select Reports");
    public final JEditorPane report = new JEditorPane("text/html", "");
    public final JLabel title = new JLabel("No radio (RAC) is detected.");
    private final JPanel grid = new JPanel(new BorderLayout());
    private LabelSource labels = null;
    public ReportTableModel records = null;
    private Observer loading = null;

    public HistoryPanel(DeviceModel device) {
        super(new BorderLayout());
        this.device = device;
        report.setEditable(false);
        JPanel range = new JPanel(new FlowLayout(FlowLayout.LEFT));
        range.add(new JLabel("From record"));
        range.add(from);
        range.add(new JLabel("to"));
        range.add(to);
        range.add(select);
        JPanel top = new JPanel(new BorderLayout());
        top.add(title, BorderLayout.NORTH);
        top.add(timeline, BorderLayout.CENTER);
        top.add(range, BorderLayout.SOUTH);
        add(top, BorderLayout.NORTH);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, grid, new JScrollPane(report)), BorderLayout.CENTER);
        selection.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!selection.isSelectionEmpty()) {
                    from.setValue(Integer.valueOf(selection.getMinSelectionIndex() + 1));
                    to.setValue(Integer.valueOf(selection.getMaxSelectionIndex() + 1));
                }
            }
        });
        select.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showReports(((Integer) from.getValue()).intValue() - 1, ((Integer) to.getValue()).intValue() - 1);
            }
        });
    }

    public final void subscribe(Observer observer) {
        loading = observer;
        PairSelectionModel registry = DeviceModel.getModelRegistry(device);
        registry.removeCallback(this);
        registry.addCallback(this);
        showRadio();
    }

    public final void onChange(ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (loading != null) {
                    showRadio();
                }
            }
        });
    }

    private void showRadio() {
        ChannelState[] units = DeviceModel.getModelRegistry(device).getEntries();
        for (int i = 0; i < units.length; i++) {
            if (units[i].getKind() == UnitComponentType.RAC) {
                DeviceModel.getModelRegistry(device).removeCallback(this);
                show(units[i]);
                return;
            }
        }
        if (units.length > 0) {
            ProgressEvent done = new ProgressEvent(this);
            done.type = 2;
            loading.onProgress(done);
        }
    }

    private void show(ChannelState radio) {
        if (labels != null) {
            labels.deactivate();
        }
        title.setText(radio.getOwner().getName() + ", " + radio.getPoll().displayName + ": 15-minute records");
        labels = (LabelSource) radio.findModel(ComponentType.PERFORMANCE_HISTORY, ChannelType.PRIMARY, true);
        labels.activate();
        records = new ReportTableModel(labels);
        timeline.bind(records, selection, labels);
        // The timeline is as high as its rows need.
        timeline.setPreferredSize(new Dimension(600, timeline.getMinimumSize().height));
        StatusGrid cells = new StatusGrid(records, labels);
        grid.removeAll();
        JScrollPane scroll = new JScrollPane(cells);
        cells.rowHeader.setPreferredScrollableViewportSize(new Dimension(180, 0));
        scroll.setRowHeaderView(cells.rowHeader);
        scroll.setColumnHeaderView(cells.columnHeader);
        grid.add(scroll, BorderLayout.CENTER);
        revalidate();
        ProgressEvent done = new ProgressEvent(this);
        done.type = 2;
        loading.onProgress(done);
        loading = null;
    }

    /**
     * The reports of the records from first to last (0-based); the history refuses a range that
     * ends before it starts, and then no report is shown, as for a range past the records held.
     */
    public final void showReports(int first, int last) {
        if (labels == null) {
            return;
        }
        if (last >= labels.getHistory().getBucketCount()) {
            report.setText("<html>The history holds " + labels.getHistory().getBucketCount() + " records: no report.</html>");
            return;
        }
        EventSeries period;
        try {
            period = labels.getHistory().getAggregate(first, last);
        } catch (IllegalArgumentException refused) {
            report.setText("<html>The range ends before it starts: no report.</html>");
            return;
        }
        G826Panel counts = new G826Panel();
        counts.setPeriod(period);
        RslChart rsl = new RslChart();
        rsl.setPeriod(period);
        BerReportFormatter ber = new BerReportFormatter();
        ber.setPeriod(period);
        report.setText(counts.renderSummary() + rsl.buildHighlightHtml() + ber.getSummary());
    }

    // Once the screen is taken off the frame its history stops polling.
    public final void removeNotify() {
        super.removeNotify();
        DeviceModel.getModelRegistry(device).removeCallback(this);
        if (labels != null) {
            labels.deactivate();
            labels = null;
        }
    }
}
