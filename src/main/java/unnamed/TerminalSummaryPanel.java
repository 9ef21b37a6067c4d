package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Diagnostics > Terminal Summary: the terminal drawn by TreeViewBuilder with one cell per unit.
 * Loading the screen reads the terminal's type (objects 340 and 663, TerminalTypeHandler), then the
 * unit detected in each slot of that type (ModuleInventory), and draws each slot with its unit.
 */
public final class TerminalSummaryPanel extends JPanel implements OwnerComponent {
    private final Bus bus;
    private final CommandKey key;
    private final RadioDevice device;
    private final ActionCommand command;
    private final JPanel diagram = new JPanel(new BorderLayout());

    public TerminalSummaryPanel(Bus bus, CommandKey key) {
        super(new BorderLayout());
        this.bus = bus;
        this.key = key;
        DeviceProvider provider = new DeviceProvider();
        device = (RadioDevice) provider.createDevice(bus, key);
        command = provider.getCommand(device);
        add(new JScrollPane(diagram), BorderLayout.CENTER);
    }

    public final void subscribe(final Observer observer) {
        command.read(new CommandProgress(observer) {
            public void done() {
                final ModuleInventory modules = new ModuleInventory(new ViewContext("Modules"), device.getProductType(), bus, key, null, null);
                modules.slots.read(new CommandProgress(observer) {
                    public void done() {
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                showUnits(modules);
                            }
                        });
                        super.done();
                    }
                });
            }
        });
    }

    private void showUnits(ModuleInventory modules) {
        TerminalType type = device.getProductType();
        UnitComponentType kind = type.isIndoor() ? UnitComponentType.IDU : UnitComponentType.ODU;
        Poll[] slots = device.getChannels();
        Unit terminal = new Unit(null, UnitComponentType.TERMINAL, type.label, null, new Unit[slots.length]);
        for (int i = 0; i < slots.length; i++) {
            PhysicalComponent unit = modules.getModule(slots[i]);
            if (unit != null) {
                terminal.children[i] = new Unit(terminal, unit.getComponentKind(), unit.getName(), unit.getComponentKind().description, slots[i]);
            } else if (slots[i].address == Address.MAIN) {
                terminal.children[i] = new Unit(terminal, kind, slots[i].displayName, kind.description, slots[i]);
            } else {
                terminal.children[i] = new Unit(terminal, kind, slots[i].displayName, "Empty", slots[i]);
            }
        }
        ProtectionCell cell = new TreeViewBuilder(new ValidationSettings()).build(terminal);
        diagram.removeAll();
        diagram.add(cell.getComponent(), BorderLayout.NORTH);
        diagram.revalidate();
        diagram.repaint();
    }

    // The terminal, or one of its units at the slot it was found in.
    private static final class Unit implements DataSource {
        private final Unit parent;
        final DataSource[] children;
        private final UnitComponentType type;
        private final String title;
        private final String subtitle;
        private final Poll poll;
        private String name;

        Unit(Unit parent, UnitComponentType type, String title, String subtitle, Poll poll) {
            this(parent, type, title, subtitle, poll, new DataSource[0]);
        }

        Unit(Unit parent, UnitComponentType type, String title, String subtitle, DataSource[] children) {
            this(parent, type, title, subtitle, null, children);
        }

        private Unit(Unit parent, UnitComponentType type, String title, String subtitle, Poll poll, DataSource[] children) {
            this.parent = parent;
            this.type = type;
            this.title = title;
            this.subtitle = subtitle;
            this.poll = poll;
            this.children = children;
            this.name = title;
        }

        public DataSource getParent() {
            return parent;
        }

        public DataSource[] getChildren() {
            return children;
        }

        public UnitComponentType getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getId() {
            return title;
        }

        public Poll getPoll() {
            return poll;
        }

        public Address getAddress() {
            return poll == null ? Address.MAIN : poll.address;
        }

        public ProtectionType getProtectionType() {
            return ProtectionType.NON_PROTECTED;
        }

        public String getOperation() {
            return null;
        }

        public boolean isRingMode() {
            return false;
        }

        public boolean isEnabled() {
            return true;
        }

        public boolean isUnexpected() {
            return false;
        }

        public Poll getDetectedUnit() {
            return poll;
        }

        public void setMessage(String message) {
        }
    }
}
