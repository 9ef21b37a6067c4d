package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Configuration > Software Management: a software pack is opened (SoftwareBundle), and Load serves
 * its files from the program's own FTP server (FtpServerLauncher) while the terminal fetches its
 * BDF (SoftwareLoadCommand). Each unit's load state and progress are polled (PathMonitorGroup)
 * and shown on its line; once the load has ended on them the server stops.
 */
public final class SoftwareLoadPanel extends JPanel implements OwnerComponent {
    private final TerminalType type;
    private final Bus bus;
    private final CommandKey key;
    private final SoftwareLoadCommand command;
    private final JLabel pack = new JLabel("No software pack opened");
    public final JButton open = new JButton("Open Pack...");
    public final JButton load = new JButton("Load");
    // A line for each unit: its name and its load state, the label named as the unit.
    public final JPanel units = new JPanel(new GridBagLayout());
    public final JLabel message = new JLabel(" ");
    private PathMonitorGroup states = null;
    // From the terminal's taking the load until it has ended on the units.
    private boolean loading = false;
    private boolean sawBusy = false;
    private SoftwareBundle bundle = null;
    private FtpServerLauncher server = null;

    public SoftwareLoadPanel(TerminalType type, Bus bus, CommandKey key) {
        super(new GridBagLayout());
        this.type = type;
        this.bus = bus;
        this.key = key;
        command = new SoftwareLoadCommand("Software load", bus, key);
        open.setName("OpenPackButton");
        load.setName("LoadButton");
        load.setEnabled(false);
        open.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                chooser.setFileFilter(new FileNameExtensionFilter("Software packs", "swpack", "jar"));
                if (chooser.showOpenDialog(SoftwareLoadPanel.this) == JFileChooser.APPROVE_OPTION) {
                    openPack(chooser.getSelectedFile());
                }
            }
        });
        load.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startLoad();
            }
        });
        Insets gap = new Insets(4, 4, 4, 4);
        add(new JLabel("Software pack:"), LayoutFactory.cell(0, 0, gap));
        add(pack, LayoutFactory.cell(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, gap));
        add(open, LayoutFactory.cell(2, 0, gap));
        add(units, LayoutFactory.cell(0, 1, 2, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, gap));
        add(load, LayoutFactory.cell(2, 1, gap));
        add(message, LayoutFactory.cell(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, gap));
    }

    // The units in the slots are read, then each one's load state is polled.
    public void subscribe(Observer observer) {
        stopStates();
        final ModuleInventory modules = new ModuleInventory(new ViewContext("Modules"), type, bus, key, null, null);
        final PathMonitorGroup group = new PathMonitorGroup("Software load", bus, key, modules, new ViewContext("Software load states"));
        group.setPollInterval(1000);
        group.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        showStates(group);
                    }
                });
            }
        });
        states = group;
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        modules.slots.read(new CommandProgress(tracker.createObserver()) {
            public void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (states == group) {
                            group.refresh();
                            group.start();
                        }
                    }
                });
                super.done();
            }
        });
        tracker.start();
    }

    public void removeNotify() {
        super.removeNotify();
        stopStates();
    }

    private void stopStates() {
        if (states != null) {
            states.stop();
            states = null;
        }
    }

    // A file that is no software pack is refused, as SoftwareBundle checks.
    public void openPack(File file) {
        try {
            bundle = new SoftwareBundle(file);
        } catch (IllegalArgumentException e) {
            bundle = null;
            message.setText(e.getMessage());
            pack.setText("No software pack opened");
            load.setEnabled(false);
            return;
        }
        pack.setText(file.getName() + " (version " + bundle.callback + ")");
        message.setText(" ");
        load.setEnabled(true);
    }

    private void startLoad() {
        try {
            stopServer();
            // The address on which the terminal reaches this computer: the route to its protocol port.
            DatagramSocket route = new DatagramSocket();
            InetAddress local;
            try {
                route.connect(new InetSocketAddress(bus.getTerminalAddress().toString(), 26003));
                local = route.getLocalAddress();
            } finally {
                route.close();
            }
            server = new FtpServerLauncher("Portal", bundle);
            server.start(local);
            command.server = server.getAddress();
            command.port = server.getPort();
        } catch (Exception e) {
            message.setText("Software loading failed to start: " + e.getMessage());
            return;
        }
        command.file = bundle.bdfName;
        load.setEnabled(false);
        message.setText("Loading " + bundle.bdfName + "...");
        command.write(new Completion() {
            public void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        loading = true;
                        sawBusy = false;
                        if (states != null) {
                            showStates(states);
                        }
                    }
                });
            }

            public void doneWithWarnings(String[] messages) {
                done();
            }

            public void failed(String[] messages) {
                ended("The terminal did not take the load: " + messages[0]);
            }
        });
    }

    // A line for each unit; the load has ended once no unit is busy with it and each has left the
    // state it was in before (it was busy, or none is still OK).
    private void showStates(PathMonitorGroup group) {
        if (group != states) {
            return;
        }
        PhysicalComponent[] shown = group.getComponents();
        boolean stillOk = false;
        units.removeAll();
        for (int i = 0; i < shown.length; i++) {
            SoftwareLoadState state = group.getStatus(shown[i]);
            int percentage = group.indexOf(shown[i]);
            JLabel line = new JLabel(percentage >= 0 ? state.name + " (" + percentage + "%)" : state.name, state.icon, JLabel.LEFT);
            line.setName(shown[i].getName());
            line.setToolTipText(state.description);
            units.add(new JLabel(shown[i].getName() + ":"), LayoutFactory.cell(0, i, new Insets(0, 0, 4, 12)));
            units.add(line, LayoutFactory.cell(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0)));
            stillOk |= state == SoftwareLoadState.okState || state == SoftwareLoadState.checking;
        }
        units.revalidate();
        units.repaint();
        boolean busy = group.isBusy();
        sawBusy |= busy;
        if (loading && !busy && (sawBusy || !stillOk)) {
            loading = false;
            ended("The load of " + command.file + " has ended.");
        }
    }

    private void ended(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                loading = false;
                stopServer();
                message.setText(text);
                load.setEnabled(bundle != null);
            }
        });
    }

    private void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }
}
