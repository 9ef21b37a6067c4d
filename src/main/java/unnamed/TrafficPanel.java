package unnamed;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Configuration > Circuits - Traffic: per DAC unit that the terminal reports in a slot, the mode of
 * its tributaries and the tributary types that mode offers (TributaryConfigPanel). Loading the
 * screen reads the terminal's type, the units in its slots (ModuleInventory), then each DAC's mode
 * (IndexOffsetElement) and tributary capabilities (TributaryCapsHandler); a DAC 155oM also shows its
 * tributaries (TributaryPanel, read by TributaryModel) and its STM line's clock and signal degrade
 * threshold (LinkConfig, read by SignalDegradeSettings). A chosen mode, an edited tributary or a
 * chosen threshold is
 * written by File > Commit all; a value the models refuse is not taken and the reason is shown.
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

    public TrafficPanel(Bus bus, CommandKey key, CommitAll commit) {
        super(new BorderLayout());
        this.bus = bus;
        this.key = key;
        this.commit = commit;
        DeviceProvider provider = new DeviceProvider();
        device = (RadioDevice) provider.createDevice(bus, key);
        command = provider.getCommand(device);
        units.setLayout(new BoxLayout(units, BoxLayout.Y_AXIS));
        add(new JScrollPane(units), BorderLayout.CENTER);
        add(message, BorderLayout.SOUTH);
    }

    public final void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        Observer typeJob = tracker.createObserver();
        final Observer listJob = tracker.createObserver();
        final Observer unitsJob = tracker.createObserver();
        tracker.start();
        command.read(new CommandProgress(typeJob) {
            public void done() {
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
                super.failed(messages);
            }
        });
    }

    private void readUnits(PhysicalComponent[] modules, Observer job) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(job);
        final JPanel shown = new JPanel();
        shown.setLayout(new BoxLayout(shown, BoxLayout.Y_AXIS));
        for (int i = 0; i < modules.length; i++) {
            UnitComponentType kind = modules[i].getComponentKind();
            if (kind == UnitComponentType.DAC || kind == UnitComponentType.DAC_155OM) {
                UnitTraffic unit = unitAt(modules[i]);
                unit.read(tracker.createObserver(), tracker.createObserver());
                unit.readTributaries(tracker.createObserver(), tracker.createObserver());
                shown.add(unit.view);
            }
        }
        if (shown.getComponentCount() == 0) {
            shown.add(new JLabel("The terminal reports no DAC unit."));
        }
        tracker.start();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                units.removeAll();
                units.add(shown);
                units.add(Box.createVerticalGlue());
                units.revalidate();
                units.repaint();
            }
        });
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

    // Called on the thread that applied a change of a unit's models.
    public final void onChange(ChangeEvent2 event) {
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
                tributaryPanel = new TributaryPanel(tributaries, new CompatibilityFilterModel(new ViewContext(name + " bus")), new ViewContext(name + " tributary table"));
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
