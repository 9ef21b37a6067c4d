package unnamed;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import wmt.common.app.CommandLineArgumentAcceptor;
import wmt.common.app.HelpSubsystem;
import wmt.common.app.RadioVersionReader;

/**
 * Runs the program's start: status window, terminal address, connect, state, the device's first
 * reads, then the main window.
 */
public abstract class Manager implements CommandLineArgumentAcceptor {
    protected Ipv4Address ipAddress = null;
    protected Mode loginUser = null;
    protected byte[] loginPassword = null;
    protected Window statusWindow = null;
    private JProgressBar progressBar = null;
    private final DeviceProvider deviceProvider = new DeviceProvider();
    private Config2 state = null;
    // ConnectionHandler's connect task: how many times it looks again, and how far apart (ms).
    public int retryLimit = 3;
    public int pollInterval = 5000;
    private final JLabel connectionState = new JLabel(" ");

    public abstract boolean connect();

    public abstract String connectErrorMessage();

    public abstract Config2 createState();

    public abstract void startUp();

    /**
     * Each argument is name=value, e.g. ip-address=127.0.0.1, and goes to addCommandLineArgument.
     */
    public final void launch(String[] arguments) {
        for (int i = 0; i < arguments.length; i++) {
            int split = arguments[i].indexOf('=');
            if (split <= 0) {
                throw new IllegalArgumentException("Arguments take the form name=value: " + arguments[i]);
            }
            addCommandLineArgument(arguments[i].substring(0, split), arguments[i].substring(split + 1));
        }
        launch();
    }

    public final void launch() {
        showStatusWindow();
        applyStatus(0, 0, "Starting Portal...");
        if (this.ipAddress == null) {
            askForAddress();
        } else {
            start();
        }
    }

    private void start() {
        if (!connect()) {
            JOptionPane.showMessageDialog(this.statusWindow, connectErrorMessage(), "Connection Error", JOptionPane.ERROR_MESSAGE);
            askForAddress();
            return;
        }
        this.state = createState();
        applyStatus(1, 60, "Reading the terminal type...");
        startUp();
    }

    // The connect dialog (ConnectPanel); cancelling it ends the start.
    private void askForAddress() {
        this.ipAddress = ConnectionController.askForAddress();
        if (this.ipAddress == null) finishStartup(); else start();
    }

    // The start's status window; the program update opens one for its RadioVersionReader's steps.
    public final void showStatusWindow() {
        JWindow window = new JWindow();
        this.progressBar = new JProgressBar(0, 100);
        this.progressBar.setStringPainted(true);
        window.getContentPane().add(new JLabel(IconLoader.loadIcon(this, "startup_screen.gif")), BorderLayout.CENTER);
        window.getContentPane().add(this.progressBar, BorderLayout.SOUTH);
        window.pack();
        window.setLocationRelativeTo(null);
        window.setVisible(true);
        this.statusWindow = window;
    }

    /**
     * kind 0 starts the progress at 0; kind 1 sets it to percent.
     */
    public final void applyStatus(final int kind, final int percent, final String text) {
        final JProgressBar bar = this.progressBar;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                bar.setValue(kind == 0 ? 0 : percent);
                bar.setString(text);
            }
        });
    }

    public final Ipv4Address getIpAddress() {
        return this.ipAddress;
    }

    public final Ipv4Address getServerHost() {
        return this.ipAddress;
    }

    public final DeviceProvider getDeviceProvider() {
        return this.deviceProvider;
    }

    public final void continueWithType(final TerminalType type) {
        this.state.setModel(type);
        applyStatus(1, 90, "Opening the " + type.label + "...");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                openMainFrame(type);
            }
        });
    }

    private void openMainFrame(TerminalType type) {
        // The screens register their menu keys before the menus are built.
        MainUnit terminal = new MainUnit();
        // The terminal's model: the window's title, and the site and address the Event Browser exports.
        DeviceModel device = new DeviceModel(this.ipAddress, this.deviceProvider.getOwner(), this.state, new ViewContext("Terminal"));
        ToolkitRef toolkit = new ToolkitRef(device);
        new CircuitRegistrar("DiagProblemsActiveAlarms", MenuLabel.alarms, new ActiveAlarmsPanel(type, terminal, terminal), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagProblemsEventBrowser", MenuLabel.eventBrowser, new EventBrowserView(type, terminal, terminal, device), toolkit, terminal, new ComponentOption[0]);
        CommitAll commit = new CommitAll(terminal, terminal);
        new CircuitRegistrar("ConfEditNetworking", MenuLabel.networkingIpAddressing, new NetworkingPanel(device, type, terminal, terminal, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("ConfEditTime", MenuLabel.dateTime, new DateTimePanel(terminal, terminal, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("ConfAlarmActions", MenuLabel.alarmActions, new AlarmActionsScreen(device, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("ConfEditInformation", MenuLabel.information, new InformationPanel((SiteSettings) device.rootComponent.findModel(ComponentType.NODE, ChannelType.SECONDARY, true), terminal, terminal, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("ConfEditPlugins", MenuLabel.plugIns, new PluginsScreen(type, terminal, terminal, device, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("ConfEditCircuits", MenuLabel.circuitsTraffic, new TrafficPanel(device, terminal, terminal, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagTerminalSummary", MenuLabel.systemSummary, new TerminalSummaryPanel(terminal, terminal), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagParts", MenuLabel.parts, new PartsPanel(terminal, terminal), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagSystemControls", MenuLabel.systemControls, new SystemControlsScreen(device, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagPerformanceMonitor", MenuLabel.performance, new PerformanceMonitorPanel(device), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagHistory", MenuLabel.history, new HistoryPanel(device), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("ConfEditUnitProtection", MenuLabel.protection, new UnitProtectionPanel(type, terminal, terminal, device, commit), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("AsBuiltReport", MenuLabel.asBuiltReport, new TabScreen("AsBuiltReport", new ReportListPanel(), device), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("HelpCustomerSupport", MenuLabel.customerSupport, new TabScreen("HelpCustomerSupport", new HelpdeskPanel(), device), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("HelpAboutWMT", MenuLabel.aboutEclipsePortal, new AboutPanel(), toolkit, terminal, new ComponentOption[0]);
        StateListener.getInstance().register("HelpPortalManual", new HelpAction(true));
        StateListener.getInstance().register("HelpEclipseManual", new HelpAction(false));
        StateListener.getInstance().register("EditPreferences", new AbstractAction() {
            public void actionPerformed(ActionEvent event) {
                new CsvPreferencesDialog().showDialog();
            }
        });
        new CircuitRegistrar("ConfSoftwareManagement", MenuLabel.softwareManagement, new SoftwareLoadPanel(type, terminal, terminal), toolkit, terminal, new ComponentOption[0]);
        new CircuitRegistrar("DiagSoftwareReset", MenuLabel.advancedManagementReset, new SoftwareResetPanel(type, terminal, terminal, device), toolkit, terminal, new ComponentOption[0]);
        MainWindow window = new MainWindow(false, false);
        addRemoteLaunchItems(window.menuBuilder, type, terminal);
        toolkit.attach(window);
        commit.attach(window);
        device.addListener(window.frame);
        // Its models read the terminal: the units in the slots get their components and models.
        device.start();
        window.frame.addSouthComponent(this.connectionState);
        new ConnectionHandler(this, device).register();
        UpdateChecker.getInstance().addListener(new ProgramUpdate());
        window.frame.setVisible(true);
        finishStartup();
    }

    // File > New Portal: a session on each remote terminal that the slots name, once they are read.
    private static void addRemoteLaunchItems(final MenuBuilder menus, final TerminalType type, MainUnit terminal) {
        final RemoteSettings remotes = new RemoteSettings(terminal, terminal);
        final RemoteLaunchMenu launchMenu = new RemoteLaunchMenu(terminal, remotes);
        final Set added = new HashSet();
        remotes.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        JComponent[] items = launchMenu.createMenuItems(type, MenuMode.FILE);
                        for (int i = 0; i < items.length; i++) {
                            String text = ((JMenuItem) items[i]).getText();
                            if (added.add(text)) {
                                menus.addAction(text, MenuCategory.DEVICE, new PartnerHandler() {
                                    public void handle(Object item) {
                                        ((JMenuItem) item).doClick(0);
                                    }
                                }, items[i]);
                            }
                        }
                    }
                });
            }
        });
        launchMenu.start();
    }

    /**
     * The terminal's type could not be read: back to asking for an address.
     */
    public final void startOver() {
        // Not on the thread that reported the read, which has to go on reading replies.
        new Thread(new Runnable() {
            public void run() {
                askForAddress();
            }
        }, "Start over").start();
    }

    // The models ConnectionHandler follows: the connection's mode, and the controller that walks it.
    public static ColumnSpec modeComponent() {
        return new ColumnSpec(ComponentType.STATUS, ChannelType.PRIMARY);
    }

    public static ColumnSpec controllerComponent() {
        return new ColumnSpec(ComponentType.POLL, ChannelType.PRIMARY);
    }

    public static Config2 environmentOf(Manager manager) {
        return manager.state;
    }

    /**
     * The connection's state as ConnectionHandler tells it, shown at the foot of the main window:
     * 120 online, 121 offline; 131 and 132 are a connect task's change of mode and its failure.
     */
    public static void setState(final Manager manager, final int state) {
        final String text = state == 120 ? "Online" : state == 121 ? "Offline" : state == 131 ? "Connecting..." : "Connection failed";
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                manager.connectionState.setText(text);
            }
        });
    }

    public final void finishStartup() {
        final Window window = this.statusWindow;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                window.setVisible(false);
                window.dispose();
            }
        });
    }

    /**
     * The terminal came back naming another program version: RadioVersionReader fetches the files of
     * its release into the installation, then the restart into the session it names is offered.
     */
    private final class ProgramUpdate implements VersionChangedListener {
        public void onUpdate(VersionChangedEvent event) {
            new Thread(new Runnable() {
                public void run() {
                    update();
                }
            }, "Program update").start();
        }

        private void update() {
            final RadioVersionReader reader = new RadioVersionReader();
            reader.addCommandLineArgument("ip-address", getServerHost().toString());
            reader.showStatusWindow();
            reader.startVersionCheck();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    RestartPortalDialog dialog = new RestartPortalDialog(MainFrame.findMainFrame(), reader.updater.getUpdateMessage());
                    dialog.show();
                    if (dialog.restartChosen) {
                        restart(reader);
                    } else if (dialog.closeChosen) {
                        System.exit(0);
                    } else {
                        UpdateChecker.getInstance().ignored = true;
                    }
                }
            });
        }
    }

    // The updated program starts in a new Java with the session's arguments, and this one ends.
    private static void restart(RadioVersionReader session) {
        List command = new ArrayList();
        command.add(new File(System.getProperty("java.home"), "bin" + File.separator + "java").getPath());
        command.addAll(Arrays.asList(session.toString().split(" ")));
        try {
            new ProcessBuilder(command).inheritIO().start();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(MainFrame.findMainFrame(), e.getMessage(), "Restart Portal", JOptionPane.ERROR_MESSAGE);
            return;
        }
        System.exit(0);
    }

    // Help > the manuals: the help system shows them, or says that it is not installed.
    private static final class HelpAction extends AbstractAction {
        private final boolean portal;

        HelpAction(boolean portal) {
            this.portal = portal;
        }

        public void actionPerformed(ActionEvent event) {
            HelpSubsystem help = HelpSubsystemHolder.getSubsystem();
            if (!help.doesHelpSetExist()) {
                help.showWarningMessage();
            } else if (portal) {
                help.showPortalManual();
            } else {
                help.showEclipseManual();
            }
        }
    }

    // The terminal's main unit, for the screens' requests.
    private final class MainUnit implements Bus, CommandKey {
        private final Bus2 key = new TerminalKey("terminal");

        public Ipv4Address getTerminalAddress() {
            return ipAddress;
        }

        public void post(Subscriber command) {
        }

        public Bus2 getKey() {
            return key;
        }
    }
}
