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
import javax.swing.Timer;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Configuration > Software Management: a software pack is opened (SoftwareBundle), and Load serves
 * its files from the program's own FTP server (FtpServerLauncher) while the terminal fetches its
 * BDF (SoftwareLoadCommand). The load's state and progress are read every second until the
 * transfer ends; then the server stops.
 */
public final class SoftwareLoadPanel extends JPanel implements OwnerComponent {
    private final Bus bus;
    private final SoftwareLoadCommand command;
    private final JLabel pack = new JLabel("No software pack opened");
    public final JButton open = new JButton("Open Pack...");
    public final JButton load = new JButton("Load");
    public final JLabel state = new JLabel(" ");
    public final JLabel message = new JLabel(" ");
    private final Timer poll;
    private SoftwareBundle bundle = null;
    private FtpServerLauncher server = null;

    public SoftwareLoadPanel(Bus bus, CommandKey key) {
        super(new GridBagLayout());
        this.bus = bus;
        command = new SoftwareLoadCommand("Software load", bus, key);
        poll = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                readState();
            }
        });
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
        add(new JLabel("Terminal:"), LayoutFactory.cell(0, 1, gap));
        add(state, LayoutFactory.cell(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, gap));
        add(load, LayoutFactory.cell(2, 1, gap));
        add(message, LayoutFactory.cell(0, 2, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, gap));
    }

    public void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        command.read(new CommandProgress(tracker.createObserver()) {
            public void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        showState();
                    }
                });
                super.done();
            }
        });
        tracker.start();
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
            route.connect(new InetSocketAddress(bus.getTerminalAddress().toString(), 26003));
            InetAddress local = route.getLocalAddress();
            route.close();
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
                        poll.start();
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

    private void readState() {
        command.read(new Completion() {
            public void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        SoftwareLoadState loadState = showState();
                        if (loadState != SoftwareLoadState.transferring) {
                            ended(loadState.name + ".");
                        }
                    }
                });
            }

            public void doneWithWarnings(String[] messages) {
                done();
            }

            public void failed(String[] messages) {
                ended("The load state could not be read.");
            }
        });
    }

    private SoftwareLoadState showState() {
        SoftwareLoadState loadState;
        try {
            loadState = SoftwareLoadState.fromMibStatus(command.state);
        } catch (IllegalArgumentException e) {
            loadState = SoftwareLoadState.unknownFailure;
        }
        state.setIcon(loadState.icon);
        state.setText(loadState == SoftwareLoadState.transferring ? loadState.name + " (" + command.percentage + "%)" : loadState.name);
        return loadState;
    }

    private void ended(final String text) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                poll.stop();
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
