package unnamed;

import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * Diagnostics > Performance: the live metrics of the terminal's radio (RAC), as its factory lists
 * them (RSL, detected Tx power, fade margin, temperature, -48 V supply, BER, the G.826 error
 * statistics), and its constellation. The radio's models poll the terminal while the screen is
 * shown.
 */
public final class PerformanceMonitorPanel extends JPanel implements OwnerComponent, Callback2 {
    private static final DecimalFormat RATIO = new DecimalFormat("0.00E0");

    private final DeviceModel device;
    private final MetricTable metrics = new MetricTable();
    public final JTable table = new JTable(metrics);
    public final JLabel title = new JLabel("No radio (RAC) is detected.");
    private final JPanel constellation = new JPanel(new BorderLayout());
    private final CsvExporter2 exporter = new CsvExporter2(table, "Performance");
    // The models polled while the screen is shown.
    private final List running = new ArrayList();
    private ConstellationPanel points = null;
    private Observer loading = null;

    public PerformanceMonitorPanel(DeviceModel device) {
        super(new BorderLayout());
        this.device = device;
        add(title, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(constellation, BorderLayout.EAST);
        // Export... writes the metrics to a CSV file, below the date, time, radio, site, terminal and address.
        add(exporter.panel, BorderLayout.SOUTH);
    }

    public final void subscribe(Observer observer) {
        loading = observer;
        PairSelectionModel registry = DeviceModel.getModelRegistry(device);
        registry.removeCallback(this);
        registry.addCallback(this);
        showRadio();
    }

    // The units are known once the terminal's registry has read them.
    public final void onChange(ChangeEvent2 event) {
        if (event != null && event.getSource() == DeviceModel.getModelRegistry(device)) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (loading != null) {
                        showRadio();
                    }
                }
            });
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    metrics.fireTableRowsUpdated(0, metrics.getRowCount() - 1);
                }
            });
        }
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

    private void show(final ChannelState radio) {
        stop();
        exporter.source = new ExportSource() {
            public Map getExtras() {
                Map extras = new LinkedHashMap();
                CsvExporter2.fillHeader(extras, radio, (SiteSettings) device.rootComponent.findModel(ComponentType.NODE, ChannelType.SECONDARY, true), device);
                return extras;
            }
        };
        title.setText(radio.getOwner().getName() + ", " + radio.getPoll().displayName);
        Tracker tracker = (Tracker) radio.findModel(ComponentType.RADIO_METRICS, ChannelType.PRIMARY, true);
        metrics.setMetrics(tracker.getMetrics());
        for (int i = 0; i < metrics.rows.length; i++) {
            start(metrics.rows[i].getModel());
        }
        points = (ConstellationPanel) radio.findModel(ComponentType.CONSTELLATION_PANEL, ChannelType.PRIMARY, true);
        points.activate();
        constellation.removeAll();
        constellation.add(points.getComponent(), BorderLayout.NORTH);
        revalidate();
        ProgressEvent done = new ProgressEvent(this);
        done.type = 2;
        loading.onProgress(done);
        loading = null;
    }

    private void start(Observable model) {
        if (running.contains(model)) {
            return;
        }
        running.add(model);
        model.addCallback(this);
        if (model instanceof SensorMonitor) {
            ((SensorMonitor) model).setEnabled(true);
            ((SensorMonitor) model).start();
        } else if (model instanceof Unloadable) {
            ((Unloadable) model).load();
        } else {
            ((AbstractItem) model).activate();
        }
    }

    private void stop() {
        for (int i = 0; i < running.size(); i++) {
            Observable model = (Observable) running.get(i);
            model.removeCallback(this);
            if (model instanceof SensorMonitor) {
                ((SensorMonitor) model).stop();
            } else if (model instanceof Unloadable) {
                ((Unloadable) model).unload();
            } else {
                ((AbstractItem) model).deactivate();
            }
        }
        running.clear();
        if (points != null) {
            points.deactivate();
            points = null;
        }
    }

    // Once the screen is taken off the frame its models stop polling.
    public final void removeNotify() {
        super.removeNotify();
        DeviceModel.getModelRegistry(device).removeCallback(this);
        stop();
    }

    // The value of a metric as its model formats it; empty until the model has one.
    static String format(Observable model, Object value) {
        if (value == null) {
            return "";
        } else if (model instanceof PowerSensorModel) {
            return ((PowerSensorModel) model).getFormat().format(value);
        } else if (model instanceof StatsPanel && !(value instanceof Double)) {
            return ((StatsPanel) model).getPrettyFormat().format(value);
        }
        return value instanceof Double ? RATIO.format(value) : value.toString();
    }

    private static final class MetricTable extends AbstractTableModel {
        Tracker.Metric[] rows = new Tracker.Metric[0];

        void setMetrics(Tracker.Metric[] metrics) {
            rows = metrics;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.length;
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int column) {
            return column == 0 ? "Metric" : "Value";
        }

        public Object getValueAt(int row, int column) {
            Tracker.Metric metric = rows[row];
            return column == 0 ? metric.label : format(metric.getModel(), metric.getValue());
        }
    }
}
