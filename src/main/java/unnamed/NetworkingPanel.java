package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Configuration > Networking - IP Addressing: the terminal's Ethernet address, mask and default
 * gateway, each interface with its RIP mode (InterfaceManager), the management mode and trap
 * destinations (DestinationModel), the static routes (RouteTablePanel) and the DHCP server
 * (DhcpServerSettings). Edit > Cut, Copy and Paste act on the route table while it has the focus.
 * Edits go into the models, which File > Commit all writes.
 */
public final class NetworkingPanel extends JPanel implements OwnerComponent, Callback2 {
    private static final ColumnSpec INTERFACES = new ColumnSpec(ComponentType.INTERFACE_MANAGER, ChannelType.PRIMARY);
    private static final ColumnSpec ROUTES = new ColumnSpec(ComponentType.ROUTE, ChannelType.DEFAULT);
    public final InterfaceManager interfaces;
    public final RouteTable routes;
    public final RouteTablePanel routeEditor;
    public final DestinationModel destinations;
    public DhcpServerSettings dhcp;
    private final Bus bus;
    private final CommandKey key;
    private final CommitAll commit;
    private final DestinationPanel destinationPanel = new DestinationPanel();
    private final DhcpPanel dhcpPanel = new DhcpPanel(new PanelBuilder());
    public final ColumnSizingTable routeTable = new ColumnSizingTable(false) {
        // A value the route table refuses is not taken; the reason shows below.
        public void setValueAt(Object value, int row, int column) {
            try {
                super.setValueAt(value, row, column);
                message.setText(" ");
            } catch (IllegalArgumentException e) {
                message.setText("Route not changed: " + value + " is not a valid address.");
            }
        }
    };
    private final TableBinder binder = new TableBinder();
    private final AddressText address = new AddressText();
    private final AddressText mask = new AddressText();
    private final AddressText gateway = new AddressText();
    private final JComboBox management = new JComboBox(new Object[] { ManagementMode.PROVISION_MODE, ManagementMode.THIRD_PARTY_MODE });
    private final JComboBox rip = new JComboBox(InterfaceManager.getAllModes());
    private final JLabel interfaceList = new JLabel(" ");
    public final JLabel message = new JLabel(" ");
    private boolean tableFocused;
    public final AbstractAction cut = new EditAction("EditCut") {
        void edit() {
            routeEditor.cutRoute();
        }
    };
    public final AbstractAction copy = new EditAction("EditCopy") {
        void edit() {
            routeEditor.copyRoute();
        }
    };
    public final AbstractAction paste = new EditAction("EditPaste") {
        void edit() {
            routeEditor.pasteRoute();
        }
    };

    public NetworkingPanel(DeviceModel device, TerminalType type, Bus bus, CommandKey key, CommitAll commit) {
        super(new GridBagLayout());
        ModelSet models = device.lookupComponents(new ColumnSpec[] { INTERFACES, ROUTES }, null);
        interfaces = (InterfaceManager) models.get(INTERFACES);
        routes = (RouteTable) models.get(ROUTES);
        DeviceProvider provider = new DeviceProvider();
        RadioDevice terminal = (RadioDevice) provider.createDevice(bus, key);
        terminal.setProductType(type);
        terminal.setHandler(provider.getCommand(terminal));
        routeEditor = new RouteTablePanel(new ViewContext("Routes"), routes, terminal);
        this.bus = bus;
        this.key = key;
        this.commit = commit;
        ModelSet trapModels = device.lookupComponents(destinationPanel.getRequiredKeys(), null);
        destinationPanel.bind(trapModels);
        destinations = (DestinationModel) trapModels.get(destinationPanel.getRequiredKeys()[0]);

        address.field = "IP address";
        mask.field = "Subnet mask";
        gateway.field = "Default gateway";
        management.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                destinations.setMode((ManagementMode) management.getSelectedItem());
            }
        });
        rip.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (rip.getSelectedItem() != interfaces.getPrimaryMode()) {
                    interfaces.applyMode((RipMode) rip.getSelectedItem());
                }
            }
        });
        routeTable.setModel(routeEditor.getTableModel());
        routeTable.setSelectionModel(routeEditor.getSelectionModel());
        routeTable.setName("RouteTable");
        routeTable.setPreferredScrollableViewportSize(new Dimension(400, 100));
        routeTable.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                tableFocused = true;
                updateEditActions();
            }

            // A menu opened over the table takes the focus only for a while.
            public void focusLost(FocusEvent e) {
                tableFocused = e.isTemporary() && routeTable.isShowing();
                updateEditActions();
            }
        });
        routeEditor.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateEditActions();
            }
        });
        JButton add = new JButton("Add Route");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                routeEditor.addRow();
            }
        });
        JButton remove = new JButton("Remove Route");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                routeEditor.deleteSelected();
            }
        });

        JPanel ip = new JPanel(new GridBagLayout());
        ip.setBorder(BorderFactory.createTitledBorder("IP Addressing"));
        Object[] rows = { "IP address", address, "Subnet mask", mask, "Default gateway", gateway, "Management mode", management, "RIP", rip };
        for (int i = 0; i < rows.length; i += 2) {
            ip.add(new JLabel(rows[i] + ":"), LayoutFactory.cell(0, i / 2, new Insets(2, 4, 2, 8)));
            ip.add((java.awt.Component) rows[i + 1], LayoutFactory.cell(1, i / 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 4)));
        }
        ip.add(interfaceList, LayoutFactory.cell(0, rows.length / 2, 2, 1, new Insets(4, 4, 2, 4)));
        JPanel routePanel = new JPanel(new BorderLayout());
        routePanel.setBorder(BorderFactory.createTitledBorder("Static Routes"));
        routePanel.add(new JScrollPane(routeTable), BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(add);
        buttons.add(remove);
        routePanel.add(buttons, BorderLayout.SOUTH);
        dhcpPanel.setBorder(BorderFactory.createTitledBorder("DHCP Server"));
        destinationPanel.setBorder(BorderFactory.createTitledBorder("Trap Destinations"));
        Insets gap = new Insets(4, 4, 4, 4);
        add(ip, LayoutFactory.cell(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, gap));
        add(dhcpPanel, LayoutFactory.cell(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, gap));
        add(routePanel, LayoutFactory.cell(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, gap));
        add(destinationPanel, LayoutFactory.cell(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, gap));
        add(message, LayoutFactory.cell(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, gap));

        interfaces.addCallback(this);
        routes.addCallback(this);
        destinations.addCallback(this);
        // The route editor lays out its columns when it is activated, before any route comes in.
        routeEditor.activate();
        destinationPanel.setActive(true);
        updateEditActions();
    }

    /**
     * Reads the interfaces, then the routes, the DHCP server and the trap destinations, which
     * depend on the interfaces' addresses.
     */
    public final void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        Observer interfaceJob = tracker.createObserver();
        final Observer[] jobs = { tracker.createObserver(), tracker.createObserver(), tracker.createObserver() };
        tracker.start();
        read(interfaces, new CommandProgress(interfaceJob) {
            public void done() {
                AbstractItem[] models = { routes, joinDhcp(), destinations };
                for (int i = 0; i < models.length; i++) {
                    read(models[i], new CommandProgress(jobs[i]));
                }
                super.done();
            }

            public void doneWithWarnings(String[] messages) {
                AbstractItem[] models = { routes, joinDhcp(), destinations };
                for (int i = 0; i < models.length; i++) {
                    read(models[i], new CommandProgress(jobs[i]));
                }
                super.doneWithWarnings(messages);
            }
        });
    }

    // The DHCP settings follow the Ethernet interface, which the interfaces' first read brings.
    private synchronized DhcpServerSettings joinDhcp() {
        if (dhcp == null) {
            dhcp = new DhcpServerSettings(new ViewContext("DHCP server"), interfaces);
            dhcp.setHandler(new BoundRecord(dhcp.getContext().getName(), bus, key, dhcp.bindingGroup));
            dhcpPanel.settings = dhcp;
            dhcp.addCallback(this);
            // Commit all writes the models once they hold the terminal's values.
            commit.addModel(interfaces);
            commit.addModel(routes);
            commit.addModel(dhcp);
            commit.addModel(destinations);
        }
        return dhcp;
    }

    // The route and trap commands hand what they read to their models themselves.
    private static void read(final AbstractItem model, final CommandProgress progress) {
        model.getHandler().read(new Completion() {
            public void done() {
                if (model instanceof InterfaceManager || model instanceof DhcpServerSettings) {
                    ((StatefulTableModel) model).notifyChanged(false);
                }
                progress.done();
            }

            public void doneWithWarnings(String[] messages) {
                if (model instanceof InterfaceManager || model instanceof DhcpServerSettings) {
                    ((StatefulTableModel) model).notifyChanged(false);
                }
                progress.doneWithWarnings(messages);
            }

            public void failed(String[] messages) {
                progress.failed(messages);
            }
        });
    }

    // Called on the thread that applied the change.
    public final void onChange(final ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (event.getSource() == dhcp) {
                    dhcpPanel.onPropertyChanged(dhcp);
                    dhcpPanel.setEnabled(true);
                } else if (event.getSource() == destinations) {
                    management.setSelectedItem(destinations.getMode());
                } else if (event.getSource() == routes) {
                    binder.bind(routeEditor, routeTable);
                    showInterfaces();
                    updateEditActions();
                } else {
                    showInterfaces();
                }
            }
        });
    }

    private void showInterfaces() {
        InterfaceSlot[] slots = interfaces.getInterfaceSlots();
        StringBuffer list = new StringBuffer("<html>");
        for (int i = 0; i < slots.length; i++) {
            list.append(slots[i].getName()).append(": ").append(interfaces.getAddress(slots[i])).append(" / ")
                    .append(interfaces.getNetmask(slots[i])).append(", RIP ").append(interfaces.getMode(slots[i])).append("<br>");
        }
        interfaceList.setText(list.append("</html>").toString());
        // A line an interface: narrower, the list wraps and takes the height the tables need.
        interfaceList.setMinimumSize(interfaceList.getPreferredSize());
        InterfaceSlot ethernet = ethernet();
        if (ethernet != null) {
            address.show(interfaces.getAddress(ethernet));
            mask.show(interfaces.getNetmask(ethernet));
            RouteEntry route = routes.getDefaultRoute();
            gateway.show(route == null ? null : route.gateway);
        }
        try {
            if (interfaces.isModeUniform()) {
                rip.setSelectedItem(interfaces.getPrimaryMode());
            }
        } catch (IllegalArgumentException e) {
            // Not all interfaces are read yet.
        }
    }

    private InterfaceSlot ethernet() {
        try {
            return interfaces.getRequiredInterface(InterfaceType.ETHERNET_PORT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // Leaving the screen takes the focus from the route table.
    public void removeNotify() {
        super.removeNotify();
        tableFocused = false;
        updateEditActions();
    }

    // An edit takes effect on the route table when it has the focus and a row, or a row copied to paste.
    private void updateEditActions() {
        boolean focused = tableFocused;
        boolean row = routeEditor.getSelectionModel().getMinSelectionIndex() != -1;
        cut.setEnabled(focused && row);
        copy.setEnabled(focused && row);
        paste.setEnabled(focused && routeEditor.hasClipboard());
    }

    private abstract class EditAction extends AbstractAction {
        EditAction(String key) {
            StateListener.getInstance().register(key, this);
        }

        abstract void edit();

        public final void actionPerformed(ActionEvent event) {
            if (routeTable.isEditing()) {
                routeTable.getCellEditor().stopCellEditing();
            }
            try {
                edit();
                message.setText(" ");
            } catch (IllegalStateException e) {
                message.setText(e.getMessage());
            }
            updateEditActions();
        }
    }

    // An address typed here is taken when Enter is pressed or the focus leaves; one that does not parse is refused.
    private final class AddressText extends JTextField implements ActionListener {
        String field;

        AddressText() {
            super(15);
            addActionListener(this);
            addFocusListener(new FocusAdapter() {
                public void focusLost(FocusEvent e) {
                    take();
                }
            });
        }

        void show(Ipv4Address value) {
            setText(value == null ? "" : value.toString());
        }

        public void actionPerformed(ActionEvent e) {
            take();
        }

        private void take() {
            InterfaceSlot ethernet = ethernet();
            if (ethernet == null) {
                return;
            }
            try {
                if (this == gateway) {
                    if (!routes.isValidGateway(ethernet, getText())) {
                        throw new IllegalArgumentException();
                    }
                    routes.setEnabled(true);
                    routes.setDefaultGateway(ethernet, getText());
                } else if (this == address) {
                    interfaces.setAddress(ethernet, Ipv4Address.parse(getText()));
                } else {
                    interfaces.setNetmask(ethernet, Ipv4Address.parse(getText()));
                }
                message.setText(" ");
            } catch (IllegalArgumentException e) {
                message.setText(field + " not changed: " + getText() + " is not a valid address here.");
                showInterfaces();
            }
        }
    }
}
