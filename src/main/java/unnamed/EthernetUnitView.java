package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The view of a DAC Ethernet unit: the link status of each port beside the port table, the
 * capacity of its two channels, and the throughput of a port over the last minutes.
 */
public final class EthernetUnitView extends ViewModel {
    public final JTabbedPane tabs;

    public EthernetUnitView(ViewContext context, PortTableModel ports, EntryListBase status, ChannelModel settings,
            MaxPacketSize packetSize, ChannelEditor channels, ChannelStatsTable channelStats, ThroughputModel throughput, StatefulTableModel[] edited) {
        super(context, new JTabbedPane());
        tabs = (JTabbedPane) component;
        tabs.addTab("Ports", portsTab(ports, status, settings, packetSize));
        tabs.addTab("Channels", channelsTab(channels, channelStats));
        tabs.addTab("Throughput", throughputTab(throughput));
        addDependency(ports, true);
        addDependency(packetSize);
        addDependency(channels, true);
        addDependency(channelStats);
        addDependency(throughput, true);
        // The unit's settings are written with the terminal's other changes by File > Commit all.
        Action commit = StateListener.getInstance().getAction("FileCommitAll");
        for (int i = 0; i < edited.length && commit instanceof CommitAll; i++) {
            ((CommitAll) commit).addModel(edited[i]);
        }
    }

    private static JComponent portsTab(PortTableModel ports, EntryListBase status, ChannelModel settings, MaxPacketSize packetSize) {
        JPanel links = new JPanel(new GridBagLayout());
        EthernetPort[] each = { EthernetPort.PORT_1, EthernetPort.PORT_2, EthernetPort.PORT_3, EthernetPort.PORT_4 };
        for (int i = 0; i < each.length; i++) {
            LinkStatusPanel link = new LinkStatusPanel(each[i]);
            link.setNode(new EthernetPortLink(each[i], status, settings));
            links.add(link, LayoutFactory.cell(0, i, new Insets(0, 0, 4, 0)));
        }
        JPanel tables = new JPanel(new GridLayout(2, 1, 0, 6));
        JTable state = new JTable(ports.getTableModel());
        state.setPreferredScrollableViewportSize(new Dimension(640, 100));
        tables.add(new JScrollPane(state));
        JLabel refused = new JLabel(" ");
        JTable edited = new JTable(new SettingsTable(settings, refused));
        edited.setDefaultEditor(EthernetPortSpeed2.class, new DefaultCellEditor(new JComboBox(new Object[] { EthernetPortSpeed2.AUTO,
                EthernetPortSpeed2.MBPS_10, EthernetPortSpeed2.MBPS_100, EthernetPortSpeed2.MBPS_1000 })));
        edited.setDefaultEditor(DuplexMode.class, new DefaultCellEditor(new JComboBox(new Object[] { DuplexMode.AUTO, DuplexMode.HALF, DuplexMode.FULL })));
        edited.setPreferredScrollableViewportSize(new Dimension(640, 100));
        tables.add(new JScrollPane(edited));
        JPanel tab = new JPanel(new BorderLayout(12, 0));
        tab.add(links, BorderLayout.WEST);
        tab.add(tables, BorderLayout.CENTER);
        JPanel size = new JPanel(new FlowLayout(FlowLayout.LEFT));
        size.add(new JLabel("Max packet size:"));
        size.add(packetSizeSpinner(packetSize, refused));
        size.add(refused);
        tab.add(size, BorderLayout.SOUTH);
        return tab;
    }

    // The size is taken only within the range the unit offers; another is refused and the reason shown.
    private static JSpinner packetSizeSpinner(final MaxPacketSize packetSize, final JLabel refused) {
        final JSpinner spinner = new JSpinner(new SpinnerNumberModel(packetSize.getDefaultSize(), 0, 65535, 1));
        spinner.addChangeListener(event -> {
            try {
                packetSize.setSize(((Integer) spinner.getValue()).intValue());
                refused.setText(" ");
            } catch (IllegalArgumentException e) {
                spinner.setValue(Integer.valueOf(packetSize.getDefaultSize()));
                refused.setText(e.getMessage() + ": refused.");
            }
        });
        packetSize.addCallback(event -> SwingUtilities.invokeLater(() -> spinner.setValue(Integer.valueOf(packetSize.getDefaultSize()))));
        return spinner;
    }

    // The settings of each port, edited in place; File > Commit all writes them. A value the port
    // refuses is not taken, and the reason is shown.
    static final class SettingsTable extends AbstractTableModel implements Callback2 {
        private static final String[] COLUMNS = { "Port", "Name", "Enabled", "Speed", "Duplex", "VLAN ID", "VLAN Priority" };
        private static final Class[] TYPES = { String.class, String.class, Boolean.class, EthernetPortSpeed2.class, DuplexMode.class,
                Integer.class, Integer.class };
        private final ChannelModel ports;
        private final JLabel refused;

        SettingsTable(ChannelModel ports, JLabel refused) {
            this.ports = ports;
            this.refused = refused;
            ports.addCallback(this);
        }

        public void onChange(ChangeEvent2 event) {
            SwingUtilities.invokeLater(this::fireTableDataChanged);
        }

        public int getRowCount() {
            return ports.getChannels() == null ? 0 : ports.getChannelCount();
        }

        public int getColumnCount() {
            return COLUMNS.length;
        }

        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        public Class getColumnClass(int column) {
            return TYPES[column];
        }

        public boolean isCellEditable(int row, int column) {
            return column > 0;
        }

        public Object getValueAt(int row, int column) {
            EthernetPortEntry port = ports.getChannels()[row];
            Object[] values = { "P" + port.index, port.label, Boolean.valueOf(port.duplexMode.code > 0 && port.duplexMode.code < 4), port.autoNegotiation,
                    port.linkType, Integer.valueOf(port.vlanId), Integer.valueOf(port.priority) };
            return values[column];
        }

        public void setValueAt(Object value, int row, int column) {
            try {
                if (column == 1) {
                    ports.setName(row, (String) value);
                } else if (column == 2) {
                    ports.setActive(row, ((Boolean) value).booleanValue());
                } else if (column == 3) {
                    ports.setTemplate(row, (EthernetPortSpeed2) value);
                } else if (column == 4) {
                    ports.setKind(row, (DuplexMode) value);
                } else if (column == 5) {
                    ports.setLimit(row, ((Integer) value).intValue());
                } else if (column == 6) {
                    ports.setOffset(row, ((Integer) value).intValue());
                }
                refused.setText(" ");
            } catch (RuntimeException e) {
                refused.setText(getValueAt(row, 0) + " " + COLUMNS[column] + ": " + value + " is refused.");
            }
        }
    }

    private static JComponent channelsTab(final ChannelEditor channels, final ChannelStatsTable stats) {
        final JLabel one = new JLabel();
        final JLabel two = new JLabel();
        JPanel tab = new JPanel(new GridBagLayout());
        tab.add(new JLabel("Capacity type:"), LayoutFactory.cell(0, 0, new Insets(0, 0, 6, 12)));
        // A type the terminal's bus does not carry is marked, its reason the tooltip.
        ValidityCellRenderer validity = new ValidityCellRenderer();
        validity.setValidityIcon(MessageKey.VALID, IconLoader.loadIcon(channels, "transparent24.gif"));
        validity.setValidityIcon(MessageKey.ERROR, IconLoader.loadIcon(channels, "incompatible_circuit_type.gif"));
        JComboBox types = new JComboBox(channels.getSpeedModel());
        types.setRenderer(validity);
        tab.add(types, LayoutFactory.cell(1, 0, new Insets(0, 0, 6, 0)));
        tab.add(new JLabel("Channel 1:"), LayoutFactory.cell(0, 1, new Insets(0, 0, 6, 12)));
        tab.add(new JSpinner(channels.getChannelOne()), LayoutFactory.cell(1, 1, new Insets(0, 0, 6, 6)));
        tab.add(one, LayoutFactory.cell(2, 1));
        tab.add(new JLabel("Channel 2:"), LayoutFactory.cell(0, 2, new Insets(0, 0, 6, 12)));
        tab.add(new JSpinner(channels.getChannelTwo()), LayoutFactory.cell(1, 2, new Insets(0, 0, 6, 6)));
        tab.add(two, LayoutFactory.cell(2, 2));
        // Each channel's state and data rates; the table's model is rebuilt as the statistics change.
        final JTable rates = new JTable(stats.getTableModel());
        rates.setPreferredScrollableViewportSize(new Dimension(640, 40));
        tab.add(new JScrollPane(rates), new GridBagConstraints(0, 3, 4, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 0, 0));
        tab.add(new JPanel(), LayoutFactory.fill(3, 4));
        stats.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                SwingUtilities.invokeLater(() -> {
                    if (rates.getModel() != stats.getTableModel()) {
                        rates.setModel(stats.getTableModel());
                    }
                    rates.repaint();
                });
            }
        });
        channels.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        one.setText(channels.getChannelOneText());
                        two.setText(channels.getChannelTwoText());
                    }
                });
            }
        });
        return tab;
    }

    // The chart of port 1 with its key beside it, an entry for each kind of traffic it draws.
    private static JComponent throughputTab(ThroughputModel throughput) {
        // At their own sizes, so the foot of the chart and its key show with the tab.
        JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        tab.add(new Chart(throughput, EthernetPort.PORT_1));
        LegendPanel legend = new LegendPanel(LegendPanel.HORIZONTAL);
        for (int i = 0; i < ThroughputModel.KINDS.length; i++) {
            legend.addEntry(ThroughputModel.KINDS[i]);
        }
        tab.add(legend.panel);
        return tab;
    }

    // Each series of the port as a line, scaled to its own maximum; throughput in Mbps, the rest in %.
    private static final class Chart extends JComponent implements Callback2 {
        private final ThroughputModel throughput;
        private final EthernetPort port;

        Chart(ThroughputModel throughput, EthernetPort port) {
            this.throughput = throughput;
            this.port = port;
            setPreferredSize(new Dimension(480, 240));
            throughput.addCallback(this);
        }

        public void onChange(ChangeEvent2 event) {
            repaint();
        }

        protected void paintComponent(Graphics g) {
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, getWidth(), getHeight());
            ChartSeries[] series = throughput.getSeries(port);
            for (int i = 0; i < series.length; i++) {
                List values = series[i].getValues();
                double max = series[i].getMaxValue();
                if (max <= 0 || values.size() < 2) {
                    continue;
                }
                g.setColor(series[i].getColor());
                ((Graphics2D) g).setStroke(new BasicStroke(series[i].isEnabled() ? 2f : 1f));
                int step = getWidth() / (values.size() - 1);
                for (int j = 1; j < values.size(); j++) {
                    g.drawLine((j - 1) * step, y(values.get(j - 1), max), j * step, y(values.get(j), max));
                }
            }
        }

        private int y(Object value, double max) {
            return getHeight() - 1 - (int) (Math.min(((Double) value).doubleValue() / max, 1.0) * (getHeight() - 1));
        }
    }
}
