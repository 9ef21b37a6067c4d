package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.SwingUtilities;

/**
 * Configuration > Date/Time: the terminal's clock in its own time zone (TerminalClock), the time to
 * set it to (DateTimeSettings: leave it, this PC's time, or a date and time in a chosen zone), and
 * the SNTP servers (ServerList, SntpConfigHandler). File > Commit all writes them.
 */
public final class DateTimePanel extends JPanel implements OwnerComponent, Callback2, ClockListener {
    private static final String DATE_FORMAT = "dd-MMM-yyyy";
    public final TerminalClock clock = new TerminalClock();
    public final DateTimeSettings settings = new DateTimeSettings(clock, new ViewContext("Date and time"));
    public final ServerList servers;
    private final ActionCommand clockCommand;
    private final ActionCommand sntpCommand;
    public final JLabel clockText = new JLabel(" ");
    private final JRadioButton leave = new JRadioButton("Leave the terminal's clock as it is");
    private final JRadioButton local = new JRadioButton("Set it to this PC's time");
    public final JRadioButton manual = new JRadioButton("Set it to:");
    public final JTextField date = new JTextField(11);
    public final TimeSpinner time = new TimeSpinner(new SpinnerListModel(times()));
    public final JComboBox zone = new JComboBox(settings.getZones());
    public final JCheckBox sntp = new JCheckBox("Keep the clock with SNTP servers");
    private final JList serverList = new JList();
    private final IpAddressField server = new IpAddressField();
    public final JLabel message = new JLabel(" ");

    public DateTimePanel(Bus bus, CommandKey key, CommitAll commit) {
        super(new GridBagLayout());
        servers = new ServerList(new ViewContext("SNTP servers"), new ConfigurationLoader(key, bus));
        clockCommand = new ClockCommand(settings.getContext().getName(), bus, key, settings, clock);
        sntpCommand = new SntpConfigHandler(servers.getContext().getName(), bus, key, servers);
        settings.setHandler(clockCommand);
        servers.setHandler(sntpCommand);
        commit.addModel(settings);
        commit.addModel(servers);
        clock.addClockListener(this);
        settings.addCallback(this);
        servers.addCallback(this);

        ButtonGroup group = new ButtonGroup();
        JRadioButton[] sources = { leave, local, manual };
        final int[] modes = { 0, 1, 3 };
        for (int i = 0; i < sources.length; i++) {
            final int mode = modes[i];
            group.add(sources[i]);
            sources[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    settings.setTimeSource(mode);
                    if (mode == 3) {
                        takeTime();
                    }
                }
            });
        }
        leave.setSelected(true);
        time.setValue(new SimpleDateFormat("HH:mm").format(new Date()));
        date.setText(new SimpleDateFormat(DATE_FORMAT).format(new Date()));
        zone.setSelectedItem(settings.getCurrentZone());
        ActionListener take = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                takeTime();
            }
        };
        date.addActionListener(take);
        zone.addActionListener(take);
        time.addListener(new HistoryListener() {
            public void changed(HistoryEvent event) {
                takeTime();
            }
        });
        sntp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                servers.setModified(sntp.isSelected(), true);
            }
        });
        JButton add = new JButton("Add Server");
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addServer();
            }
        });
        JButton remove = new JButton("Remove Server");
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (serverList.getSelectedIndex() != -1) {
                    servers.remove(serverList.getSelectedIndex());
                }
            }
        });
        JButton update = new JButton("Update Now");
        update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                servers.save();
            }
        });

        JPanel clockPanel = new JPanel(new GridBagLayout());
        clockPanel.setBorder(BorderFactory.createTitledBorder("Terminal Clock"));
        clockPanel.add(clockText, LayoutFactory.cell(0, 0, 4, 1, new Insets(2, 4, 6, 4)));
        clockPanel.add(leave, LayoutFactory.cell(0, 1, 4, 1, new Insets(0, 4, 0, 4)));
        clockPanel.add(local, LayoutFactory.cell(0, 2, 4, 1, new Insets(0, 4, 0, 4)));
        clockPanel.add(manual, LayoutFactory.cell(0, 3, new Insets(0, 4, 0, 4)));
        clockPanel.add(date, LayoutFactory.cell(1, 3, new Insets(0, 4, 0, 4)));
        clockPanel.add(time, LayoutFactory.cell(2, 3, new Insets(0, 4, 0, 4)));
        clockPanel.add(zone, LayoutFactory.cell(3, 3, new Insets(0, 4, 0, 4)));
        JPanel sntpPanel = new JPanel(new GridBagLayout());
        sntpPanel.setBorder(BorderFactory.createTitledBorder("SNTP"));
        sntpPanel.add(sntp, LayoutFactory.cell(0, 0, 3, 1, new Insets(2, 4, 2, 4)));
        sntpPanel.add(new JScrollPane(serverList), LayoutFactory.cell(0, 1, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(2, 4, 2, 4)));
        sntpPanel.add(server, LayoutFactory.cell(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4)));
        sntpPanel.add(add, LayoutFactory.cell(1, 2, new Insets(2, 4, 2, 4)));
        sntpPanel.add(remove, LayoutFactory.cell(2, 2, new Insets(2, 4, 2, 4)));
        sntpPanel.add(update, LayoutFactory.cell(2, 3, new Insets(2, 4, 2, 4)));
        Insets gap = new Insets(4, 4, 4, 4);
        add(clockPanel, LayoutFactory.cell(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, gap));
        add(sntpPanel, LayoutFactory.cell(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, gap));
        add(message, LayoutFactory.cell(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, gap));
    }

    private static Object[] times() {
        List times = new ArrayList();
        for (int minute = 0; minute < 24 * 60; minute++) {
            times.add(StringUtil.pad(Integer.toString(minute / 60), 2, '0', true) + ":" + StringUtil.pad(Integer.toString(minute % 60), 2, '0', true));
        }
        return times.toArray();
    }

    /**
     * Reads the clock and the SNTP servers from the terminal.
     */
    public final void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        read(clockCommand, settings, tracker.createObserver());
        read(sntpCommand, servers, tracker.createObserver());
        tracker.start();
    }

    private static void read(ActionCommand command, final StatefulTableModel model, Observer job) {
        command.read(new CommandProgress(job) {
            public void done() {
                model.notifyChanged(false);
                super.done();
            }
        });
    }

    // The time typed in takes effect when it is to be set; a date that does not parse is refused.
    private void takeTime() {
        if (!manual.isSelected()) {
            return;
        }
        ZoneInfo chosen = (ZoneInfo) zone.getSelectedItem();
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
        format.setLenient(false);
        format.setTimeZone(chosen.getTimeZone());
        try {
            Calendar calendar = Calendar.getInstance(chosen.getTimeZone());
            calendar.setTime(format.parse(date.getText().trim()));
            calendar.set(Calendar.HOUR_OF_DAY, time.getHours());
            calendar.set(Calendar.MINUTE, time.getMinutes());
            settings.setTime(new ZonedDate(calendar.getTime(), chosen.getTimeZone()));
            message.setText(" ");
        } catch (ParseException e) {
            message.setText("Date not changed: " + date.getText() + " is not a date such as 31-Dec-2030.");
        }
    }

    private void addServer() {
        if (servers.size() >= 5) {
            message.setText("The terminal takes at most 5 SNTP servers.");
        } else if (server.address == null) {
            message.setText("Server not added: " + server.getText() + " is not an IP address.");
        } else {
            servers.add(server.address, true);
            message.setText(" ");
        }
    }

    public final void onRefresh() {
        showClock();
    }

    // Called on the thread that applied the change.
    public final void onChange(ChangeEvent2 event) {
        showClock();
    }

    private void showClock() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ZonedDate now = clock.readTime();
                clockText.setText("The terminal's clock read " + CountFormatter.formatDate(now.date, "EE " + DATE_FORMAT + "  HH:mm:ss", now.zone, true));
                sntp.setSelected(servers.isModified());
                serverList.setListData(servers.toArray());
                if (settings.getTimeSource() == 0) {
                    leave.setSelected(true);
                }
            }
        });
    }
}
