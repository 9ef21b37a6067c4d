package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Configuration > Circuits - Traffic: per DAC unit that the terminal reports in a slot, the mode of
 * its tributaries and the tributary types that mode offers (TributaryConfigPanel). Loading the
 * screen reads the terminal's type, the units in its slots (ModuleInventory), then each DAC's mode
 * (IndexOffsetElement) and tributary capabilities (TributaryCapsHandler); a DAC 155oM also shows its
 * tributaries (TributaryPanel, read by TributaryModel) and its STM line's clock and signal degrade
 * threshold (LinkConfig, read by SignalDegradeSettings); a DAC Ethernet unit shows the view its factory
 * builds (its ports' settings and link status, its channels' capacity, its throughput). A chosen mode, an edited tributary or a
 * chosen threshold is
 * written by File > Commit all; a value the models refuse is not taken and the reason is shown.
 * Below, the circuits between the units (CircuitManager, the rows of objects 316-324 read and
 * written by a SequenceTask) in a tree table, with each unit's ports that no circuit takes: renamed
 * or moved to another port in the table, or connected anew, where a port that a circuit already
 * takes, or that the unit does not have, is refused.
 */
public final class TrafficPanel extends JPanel implements OwnerComponent, Callback2 {
    private final Bus bus;
    private final CommandKey key;
    private final CommitAll commit;
    private final RadioDevice device;
    private final ActionCommand command;
    private final JPanel units = new JPanel();
    public final JLabel message = new JLabel(" ");
    // The DACs read so far, by slot: a unit keeps its settings, and Commit all its mode, across loads.
    private final Map traffic = new HashMap();
    public final Circuits circuits;

    // The terminal's model, whose units' factories build a DAC Ethernet unit's view; and what holds
    // the views shown in use.
    private final DeviceModel terminal;
    private ModelLoader views = null;
    // The terminal's bus type, which the units' tributaries and channels are checked against.
    private final CompatibilityFilterModel busType;

    // The terminal's model holds the circuit manager, as it builds it for the terminal as a whole.
    public TrafficPanel(DeviceModel terminal, Bus bus, CommandKey key, CommitAll commit) {
        super(new BorderLayout());
        this.terminal = terminal;
        this.bus = bus;
        this.key = key;
        this.commit = commit;
        DeviceProvider provider = new DeviceProvider();
        device = (RadioDevice) provider.createDevice(bus, key);
        command = provider.getCommand(device);
        units.setLayout(new BoxLayout(units, BoxLayout.Y_AXIS));
        circuits = new Circuits((CircuitManager) terminal.rootComponent.findModel(ComponentType.COUNT_OBSERVER, ChannelType.PRIMARY, true));
        // The panel hears the manager only once its circuits are built.
        circuits.manager.addCallback(this);
        busType = (CompatibilityFilterModel) terminal.rootComponent.findModel(ComponentType.COMPATIBILITY_FILTER, ChannelType.SHARED, true);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(units), circuits.view);
        split.setResizeWeight(0.6);
        add(split, BorderLayout.CENTER);
        add(message, BorderLayout.SOUTH);
    }

    public final void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        Observer typeJob = tracker.createObserver();
        // No screen edits the bus type, so it is read anew with the rest.
        busType.refresh();
        final Observer listJob = tracker.createObserver();
        final Observer unitsJob = tracker.createObserver();
        final Observer circuitsJob = tracker.createObserver();
        tracker.start();
        command.read(new CommandProgress(typeJob) {
            public void done() {
                circuits.read(circuitsJob);
                final ModuleInventory detected = new ModuleInventory(new ViewContext("Modules"), device.getProductType(), bus, key, null, null);
                detected.slots.read(new CommandProgress(listJob) {
                    public void done() {
                        readUnits(detected.getSelection(), unitsJob);
                        super.done();
                    }

                    public void failed(String[] messages) {
                        new CommandProgress(unitsJob).failed(new String[] { "The units in the slots could not be read." });
                        super.failed(messages);
                    }
                });
                super.done();
            }

            public void failed(String[] messages) {
                // Without the type there are no slots to read.
                new CommandProgress(listJob).failed(new String[0]);
                new CommandProgress(unitsJob).failed(new String[0]);
                new CommandProgress(circuitsJob).failed(new String[0]);
                super.failed(messages);
            }
        });
    }

    private void readUnits(PhysicalComponent[] modules, Observer job) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(job);
        final JPanel shown = new JPanel();
        shown.setLayout(new BoxLayout(shown, BoxLayout.Y_AXIS));
        // Starting a view reads its models once; a second read could undo an edit made meanwhile. On a
        // refresh the views shown still hold the models, so the new ones read them again.
        final ModelLoader next = new ModelLoader(DeviceModel.getModelRegistry(terminal), terminal, views != null);
        for (int i = 0; i < modules.length; i++) {
            UnitComponentType kind = modules[i].getComponentKind();
            if (kind == UnitComponentType.DAC || kind == UnitComponentType.DAC_155OM) {
                UnitTraffic unit = unitAt(modules[i]);
                unit.read(tracker.createObserver(), tracker.createObserver());
                unit.readTributaries(tracker.createObserver(), tracker.createObserver());
                shown.add(unit.view);
            } else if (kind == UnitComponentType.DAC_ES || kind == UnitComponentType.DAC_GE) {
                shown.add(ethernetView(modules[i], next));
            }
        }
        if (shown.getComponentCount() == 0) {
            shown.add(new JLabel("The terminal reports no DAC unit."));
        }
        tracker.start();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The split was first laid out with no units: they take their share once shown.
                if (views == null) ((JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, units)).setDividerLocation(0.6);
                stopViews();
                views = next;
                units.removeAll();
                units.add(shown);
                units.add(Box.createVerticalGlue());
                units.revalidate();
                units.repaint();
            }
        });
    }

    // A DAC Ethernet unit: its ports, channels and throughput, as the view its factory builds shows them.
    private JPanel ethernetView(PhysicalComponent module, ModelLoader loader) {
        JPanel view = new JPanel(new BorderLayout());
        view.setBorder(BorderFactory.createTitledBorder(module.getLocation().displayName + " " + module.getName()));
        ChannelState[] detected = DeviceModel.getModelRegistry(terminal).getEntries();
        for (int i = 0; i < detected.length; i++) {
            if (detected[i].getPoll().address == module.getLocation().address) {
                ViewPanel panel = new ViewPanel();
                ColumnSpec key = new ColumnSpec(ComponentType.VIEW, ChannelType.PRIMARY);
                ModelSet models = new ModelSet();
                models.add(panel.getRequiredKeys()[0], detected[i], loader.load(new ColumnSpec[] { key }, detected[i]).get(key));
                panel.bind(models);
                panel.setActive(true);
                panel.rebuildLayout();
                view.add(panel, BorderLayout.CENTER);
            }
        }
        return view;
    }

    private void stopViews() {
        if (views != null) {
            views.cancel();
            views = null;
        }
    }

    // Once the screen is taken off the frame its views stop reading the terminal.
    public final void removeNotify() {
        super.removeNotify();
        stopViews();
    }

    // The DAC read in the slot, or null.
    public final synchronized UnitTraffic unitIn(Address slot) {
        return (UnitTraffic) traffic.get(slot);
    }

    private synchronized UnitTraffic unitAt(PhysicalComponent module) {
        Address slot = module.getLocation().address;
        UnitTraffic unit = (UnitTraffic) traffic.get(slot);
        if (unit == null) {
            unit = new UnitTraffic(module);
            traffic.put(slot, unit);
            commit.addModel(unit.mode);
        }
        return unit;
    }

    // Called on the thread that applied a change of a unit's models or of the circuits.
    public final void onChange(ChangeEvent2 event) {
        if (event.getSource() == circuits.manager) {
            circuits.changed();
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Object[] shown;
                synchronized (TrafficPanel.this) {
                    shown = traffic.values().toArray();
                }
                for (int i = 0; i < shown.length; i++) {
                    ((UnitTraffic) shown[i]).show();
                }
            }
        });
    }

    /**
     * One DAC: its mode and capabilities, read with commands that address its slot.
     */
    public final class UnitTraffic {
        public final Log mode;
        public final TributaryRegistry capabilities;
        public final TributarySettings settings;
        public final TributaryConfigPanel panel = new TributaryConfigPanel();
        private final ActionCommand modeCommand;
        private final ActionCommand capabilitiesCommand;
        private volatile boolean capabilitiesRead = false;
        // A DAC 155oM's tributaries, else null.
        public final Display tributaries;
        public final TributaryPanel tributaryPanel;
        private final ActionCommand tributariesCommand;
        private final JTable table;
        public final LinkConfig line;
        private final ActionCommand lineCommand;
        private final JLabel clock = new JLabel();
        private final DefaultComboBoxModel thresholds = new DefaultComboBoxModel();
        final JPanel view = new JPanel(new BorderLayout());

        UnitTraffic(PhysicalComponent module) {
            CommandKey slotKey = new SlotKey(module.getLocation().address);
            String name = module.getLocation().displayName + " " + module.getName();
            mode = new Log(new ViewContext(name + " tributary mode"));
            modeCommand = new IndexOffsetElement(mode.getContext().getName(), bus, slotKey, mode);
            mode.setHandler(modeCommand);
            capabilities = new TributaryRegistry(mode, new ViewContext(name + " tributary capabilities"));
            capabilitiesCommand = new TributaryCapsHandler(capabilities.getContext().getName(), bus, slotKey, capabilities, false);
            capabilities.setHandler(capabilitiesCommand);
            settings = new TributarySettings(mode, capabilities);
            mode.addCallback(TrafficPanel.this);
            capabilities.addCallback(TrafficPanel.this);
            view.setBorder(BorderFactory.createTitledBorder(name));
            view.add(panel, BorderLayout.NORTH);
            if (module.getComponentKind() == UnitComponentType.DAC_155OM) {
                tributaries = new Display(new ViewContext(name + " tributaries"));
                tributariesCommand = new TributaryModel(tributaries.getContext().getName(), bus, slotKey, tributaries);
                tributaries.setHandler(tributariesCommand);
                tributaryPanel = new TributaryPanel(tributaries, busType, new ViewContext(name + " tributary table"));
                tributaryPanel.addCallback(TrafficPanel.this);
                commit.addModel(tributaries);
                table = new JTable(tributaryPanel.getTableModel()) {
                    public void setValueAt(Object value, int row, int column) {
                        try {
                            super.setValueAt(value, row, column);
                            message.setText(" ");
                        } catch (InvalidSettingException e) {
                            message.setText("Tributary " + (row + 1) + " not changed: " + e.getMessage());
                        }
                    }
                };
                view.add(new JScrollPane(table), BorderLayout.CENTER);
                line = new LinkConfig(new ViewContext(name + " STM line"));
                lineCommand = new SignalDegradeSettings(line.getContext().getName(), bus, slotKey, line);
                line.setHandler(lineCommand);
                line.addCallback(TrafficPanel.this);
                commit.addModel(line);
                JComboBox threshold = new JComboBox(thresholds);
                threshold.addActionListener(event -> {
                    Threshold chosen = (Threshold) thresholds.getSelectedItem();
                    if (chosen != null && !chosen.value.equals(line.getDegradeThreshold())) {
                        line.chooseDegradeThreshold(chosen.value);
                    }
                });
                JPanel stm = new JPanel();
                stm.add(clock);
                stm.add(new JLabel("Signal degrade threshold:"));
                stm.add(threshold);
                view.add(stm, BorderLayout.SOUTH);
            } else {
                line = null;
                lineCommand = null;
                tributaries = null;
                tributaryPanel = null;
                tributariesCommand = null;
                table = null;
            }
        }

        // The mode first: the capabilities list the tributary types of the mode in use.
        void read(final Observer modeJob, final Observer capabilitiesJob) {
            modeCommand.read(new CommandProgress(modeJob) {
                public void failed(String[] messages) {
                    new CommandProgress(capabilitiesJob).failed(new String[] { "The tributary mode could not be read." });
                    super.failed(messages);
                }

                public void done() {
                    mode.notifyChanged(false);
                    capabilitiesCommand.read(new CommandProgress(capabilitiesJob) {
                        public void done() {
                            capabilitiesRead = true;
                            capabilities.notifyChanged(false);
                            if (tributaries != null) {
                                tributaries.setTributaryTypes(capabilities.getTributaries());
                            }
                            super.done();
                        }
                    });
                    super.done();
                }
            });
        }

        // A DAC 155oM's tributaries; a unit without them has nothing to read.
        void readTributaries(final Observer job, final Observer lineJob) {
            if (tributaries == null) {
                new CommandProgress(job).done();
                new CommandProgress(lineJob).done();
                return;
            }
            tributariesCommand.read(new CommandProgress(job) {
                public void done() {
                    tributaries.notifyChanged(false);
                    lineCommand.read(new CommandProgress(lineJob) {
                        public void done() {
                            line.notifyChanged(false);
                            super.done();
                        }
                    });
                    super.done();
                }

                public void failed(String[] messages) {
                    new CommandProgress(lineJob).failed(new String[0]);
                    super.failed(messages);
                }
            });
        }

        void show() {
            // The panel takes its choices once the capabilities are read: it shows the mode only
            // when there is more than one to choose when it first gets them.
            if (capabilitiesRead) {
                settings.update();
                panel.update(settings);
            }
            if (table != null && table.getModel() != tributaryPanel.getTableModel()) {
                table.setModel(tributaryPanel.getTableModel());
            }
            if (line != null) {
                clock.setText("Clock: " + line.getOperationMode() + ".");
                if (thresholds.getSize() == 0) {
                    for (int i = 0; i < LinkConfig.THRESHOLDS.length; i++) {
                        thresholds.addElement(new Threshold(LinkConfig.THRESHOLDS[i], line.getThresholdFormat().format(LinkConfig.THRESHOLDS[i])));
                    }
                }
                for (int i = 0; i < thresholds.getSize(); i++) {
                    if (((Threshold) thresholds.getElementAt(i)).value.equals(line.getDegradeThreshold())) {
                        thresholds.setSelectedItem(thresholds.getElementAt(i));
                    }
                }
            }
        }
    }

    /**
     * The circuits between the units: the terminal's circuit table (objects 316-324, one row each)
     * read into the circuit manager and written back from it, shown in a tree table.
     */
    public final class Circuits {
        private final int[] columns = { 316, 317, 318, 319, 320, 321, 322, 323, 324 };
        public final CircuitManager manager;
        private final SequenceStore rows = new SequenceStore(columns, null);
        // The rows read, then the rows Commit all writes.
        private final List items = new ArrayList();
        private final ActionCommand command;
        private final DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        private final DefaultTreeModel model = new DefaultTreeModel(root);
        private final Map shown = new HashMap();
        // The unit of each group of free ports.
        private final Map freeUnits = new HashMap();
        private boolean loading;
        public final TreeTable table;
        public final JTextField name = new JTextField("New circuit", 10);
        public final JTextField from = new JTextField("slot5", 5);
        public final JTextField fromPort = new JTextField("1", 3);
        public final JTextField to = new JTextField("slot1", 5);
        public final JTextField toPort = new JTextField("1", 3);
        public final JButton connect = new JButton("Connect");
        final JPanel view = new JPanel(new BorderLayout());

        Circuits(CircuitManager manager) {
            this.manager = manager;
            command = new SequenceTask("Circuits", bus, key, rows, items) {
                // A read, the screen's or File > Refresh All's, ends with the circuits built from the rows read (a write, from those written).
                public void finish() {
                    load();
                    super.finish();
                }
            };
            manager.setHandler(command);
            commit.addModel(manager);
            table = new TreeTable(model, new String[] { "Circuit", "From", "Port", "To", "Port" }) {
                protected Object valueAt(Object node, int column) {
                    ProtectionGroup circuit = (ProtectionGroup) shown.get(node);
                    if (circuit == null) {
                        return column == 1 ? freeUnits.get(node) : null;
                    }
                    Object[] ends = { circuit.firstId, new Integer(circuit.firstPort), circuit.secondId, new Integer(circuit.secondPort) };
                    return ends[column - 1];
                }

                protected boolean isEditable(Object node, int column) {
                    ProtectionGroup circuit = (ProtectionGroup) shown.get(node);
                    return circuit != null && circuit.editable && column % 2 == 0;
                }

                protected void setValue(Object value, Object node, int column) {
                    edit((ProtectionGroup) shown.get(node), column, value.toString().trim());
                }
            };
            table.tree.setCellRenderer(new CircuitTreeRenderer());
            table.getColumnModel().getColumn(0).setPreferredWidth(300);
            table.setPreferredScrollableViewportSize(new java.awt.Dimension(600, 150));
            connect.addActionListener(event -> connect());
            JPanel add = new JPanel();
            add.add(name);
            add.add(new JLabel("from"));
            add.add(from);
            add.add(fromPort);
            add.add(new JLabel("to"));
            add.add(to);
            add.add(toPort);
            add.add(connect);
            view.setBorder(BorderFactory.createTitledBorder("Circuits"));
            view.add(new JScrollPane(table), BorderLayout.CENTER);
            view.add(add, BorderLayout.SOUTH);
        }

        void read(final Observer job) {
            command.read(new CommandProgress(job));
        }

        // The rows read, each a circuit unless its name is empty; a row the manager refuses is named.
        private void load() {
            List refused = new ArrayList();
            synchronized (this) {
                loading = true;
                try {
                    manager.clearAll();
                    for (Iterator it = new ArrayList(items).iterator(); it.hasNext();) {
                        ManagedValue[] values = ((SequenceItem) it.next()).getState().getValues();
                        if (values[0].getText().length() > 0) {
                            try {
                                manager.addConnection(values[0].getText(), number(values[1]) == 2 ? CircuitRole.MANAGEMENT : CircuitRole.TRAFFIC,
                                        number(values[2]) != 0, values[4].getText(), (int) number(values[5]), values[7].getText(), (int) number(values[8]), PortCheckResult.ok);
                            } catch (IllegalArgumentException e) {
                                refused.add(values[0].getText() + ": " + e.getMessage());
                            }
                        }
                    }
                } finally {
                    loading = false;
                }
                store();
            }
            manager.notifyChanged(false);
            if (!refused.isEmpty()) {
                show("Circuits not shown: " + refused);
            }
        }

        private long number(ManagedValue value) {
            return ((RangedParameter) value).getValue();
        }

        // The manager's circuits as the rows to write; rows beyond them are emptied.
        private synchronized void store() {
            int count = manager.getConnectionCount();
            int total = Math.max(count, items.size());
            items.clear();
            for (int i = 0; i < total; i++) {
                SequenceItem item = rows.open(new Capability(i + 1));
                ManagedValue[] values = item.getState().getValues();
                Object[] row = i < count ? manager.getConnectionRow(i) : new Object[] { "", null, Boolean.FALSE, "", new Integer(0), "", new Integer(0) };
                ((StringValue) values[0]).setValue((String) row[0]);
                ((RangedParameter) values[1]).setValue(row[1] == null ? 0 : ((CircuitRole) row[1]).ordinal() + 1);
                ((RangedParameter) values[2]).setValue(((Boolean) row[2]).booleanValue() ? 1 : 0);
                ((StringValue) values[4]).setValue((String) row[3]);
                ((RangedParameter) values[5]).setValue(((Integer) row[4]).intValue());
                ((StringValue) values[7]).setValue((String) row[5]);
                ((RangedParameter) values[8]).setValue(((Integer) row[6]).intValue());
                items.add(item);
            }
        }

        void changed() {
            synchronized (this) {
                if (loading) {
                    return;
                }
                // Unless Commit all has a change to write, the rows stay those read, which a read under way refills.
                if (manager.isDirty()) store();
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    rebuild();
                }
            });
        }

        // A new circuit: its ports must be free.
        public void connect() {
            try {
                checkPort(from.getText().trim(), Integer.parseInt(fromPort.getText().trim()));
                checkPort(to.getText().trim(), Integer.parseInt(toPort.getText().trim()));
                manager.addConnection(name.getText().trim(), CircuitRole.TRAFFIC, true, from.getText().trim(), Integer.parseInt(fromPort.getText().trim()),
                        to.getText().trim(), Integer.parseInt(toPort.getText().trim()), PortCheckResult.ok);
                show(" ");
            } catch (IllegalArgumentException e) {
                show("Circuit not connected: " + e.getMessage());
            }
        }

        // A port the unit does not have is refused, as the manager refuses a circuit moved onto one.
        private void checkPort(String unit, int port) {
            Circuit end = manager.resolveConnectable(unit, CircuitRole.TRAFFIC);
            if (end != null) {
                CircuitManager.checkPortRange(end, port);
            }
        }

        // Column 0 renames the circuit, 2 and 4 move an end to another port.
        private void edit(ProtectionGroup circuit, int column, String value) {
            Circuit first = circuit.getFirst();
            Circuit second = circuit.getSecond();
            try {
                int port = column == 0 ? 0 : Integer.parseInt(value);
                if (column == 0 && value.length() == 0) {
                    throw new IllegalArgumentException("a circuit needs a name");
                }
                manager.updateConnection(first, circuit.firstPort, column == 0 ? value : circuit.name, first, column == 2 ? port : circuit.firstPort,
                        second, column == 4 ? port : circuit.secondPort);
                show(" ");
            } catch (IllegalArgumentException e) {
                show("Circuit " + circuit.name + " not changed: " + e.getMessage());
            }
        }

        private void show(final String text) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    message.setText(text);
                }
            });
        }

        // Per role, a node for each pair of units with the circuits between them.
        private void rebuild() {
            root.removeAllChildren();
            shown.clear();
            freeUnits.clear();
            final Map groups = new HashMap();
            TreeItem resolver = new TreeItem() {
                public ValidityCheckResult validate(Object group) {
                    return manager.validateConnection(groups.get(group));
                }
            };
            ProtectionGroup[] connections = manager.getActiveConnections();
            CircuitRole[] roles = CircuitRole.values();
            for (int r = 0; r < roles.length; r++) {
                GroupNode heading = new GroupNode(roles[r] == CircuitRole.TRAFFIC ? "Traffic circuits" : "Management circuits");
                Map pairs = new HashMap();
                List nodes = new ArrayList();
                for (int i = 0; i < connections.length; i++) {
                    ProtectionGroup circuit = connections[i];
                    if (circuit.role != roles[r] || !circuit.isVisible()) {
                        continue;
                    }
                    String pair = circuit.firstId + " " + circuit.secondId;
                    CircuitGroupNode node = (CircuitGroupNode) pairs.get(pair);
                    if (node == null) {
                        node = new CircuitGroupNode(circuit.getFirst(), circuit.getSecond());
                        pairs.put(pair, node);
                        nodes.add(node);
                    }
                    CircuitGroup group = new CircuitGroup(circuit.name);
                    group.add(circuit.getFirst(), null);
                    group.setEnabled(circuit.editable);
                    groups.put(group, circuit);
                    ProtectionTreeNode leaf = new ProtectionTreeNode(group, circuit.getFirst(), resolver);
                    shown.put(leaf, circuit);
                    node.add(leaf);
                }
                // Then per unit its ports that no circuit takes.
                Circuit[] units = manager.getConnectables(roles[r]);
                for (int i = 0; i < units.length; i++) {
                    CircuitGroupNode free = new CircuitGroupNode(units[i]);
                    java.util.Set taken = new java.util.HashSet();
                    ProtectionGroup[] on = manager.getConnectionsOf(units[i]);
                    for (int j = 0; j < on.length; j++) {
                        taken.add(new Integer(on[j].getPort(units[i])));
                    }
                    for (int port = 1; port <= units[i].getChildCount(); port++) {
                        if (!taken.contains(new Integer(port))) {
                            free.add(new PortNode(units[i], port));
                        }
                    }
                    if (free.getChildCount() > 0) {
                        freeUnits.put(free, units[i].getId());
                        nodes.add(free);
                    }
                }
                java.util.Collections.sort(nodes);
                for (Iterator it = nodes.iterator(); it.hasNext();) {
                    heading.add((CircuitGroupNode) it.next());
                }
                if (heading.getChildCount() > 0) {
                    root.add(heading);
                }
            }
            model.reload();
            for (int i = 0; i < table.tree.getRowCount(); i++) {
                table.tree.expandRow(i);
            }
        }
    }

    // A threshold as the combo shows it.
    private static final class Threshold {
        final java.math.BigDecimal value;
        private final String label;

        Threshold(java.math.BigDecimal value, String label) {
            this.value = value;
            this.label = label;
        }

        public String toString() {
            return label;
        }
    }

    // Names the slot's module to the commands, as ActionCommand reads it.
    private static final class SlotKey implements CommandKey {
        private final Bus2 key;

        SlotKey(Address module) {
            key = new TerminalKey((module.name().startsWith("IDU") ? "slot" : "odu") + module.slot);
        }

        public Bus2 getKey() {
            return key;
        }
    }
}
