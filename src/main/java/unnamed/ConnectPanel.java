/*
 * Builds the connect dialog's panel: an address field, a table of hosts taken from the
 * controller's history and from network discovery, Connect and Cancel buttons, and a progress
 * view. A CardLayout switches between the address card and the progress card. refreshView picks
 * the card from the controller's state and runs again on each controller change through
 * ViewRefreshListener. Connect and Cancel only forward to the controller. The constructor starts
 * discovery and a repaint thread; release stops both and unregisters from the controller.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public final class ConnectPanel extends JPanel implements DialogContent {
    /**
     * Computed once from desiredAssertionStatus; when assertions are on, applyDefaultButton throws
     * AssertionError for a null root pane.
     */
    public static final boolean assertionsDisabled = !(ConnectPanel.selfClass == null ? (ConnectPanel.selfClass = ConnectPanel.class) : ConnectPanel.selfClass).desiredAssertionStatus();
    /**
     * Holds the field and the three buttons, so refreshView can disable them all while the
     * controller is busy.
     */
    private final ComponentGroup keyboardHelper;
    private final JLabel connectLabel;
    private final JTextField ipAddressField;
    private ComboBoxModel ipHistoryModel;
    private final JTable discoveredTable;
    private TerminalTableModel tableModel;
    private WmtFinder discovery;
    private final JButton connectButton;
    private final JButton cancelButton;
    private final JButton cancelButton2;
    private final JProgressBar progressBar;
    private final JLabel progressLabel;
    private final JPanel ipPanel;
    private final JPanel buttonPanel;
    private final JPanel progressPanel;
    private ViewRefreshListener viewRefreshListener;
    private Thread flashThread;
    private CardLayout cardLayout;
    private final Icon detectedIcon;
    private final ConnectionController controller;

    /**
     * Order matters here. initComponents creates cardLayout, which refreshView needs. It also adds
     * the selection listener before initTable selects row 0, so that selection fills the address
     * field. loadHistory runs before initTable so the first history row is there to select.
     */
    public ConnectPanel(ConnectionController controller, TerminalTableModel tableModel, WmtFinder discovery) {
        IconLoader.loadIcon(this, "detected_led.png");
        detectedIcon = IconLoader.loadIcon(this, "detected.png");
        connectLabel = new JLabel();
        ipAddressField = new JTextField();
        discoveredTable = new JTable();
        connectButton = new JButton();
        cancelButton = new JButton();
        cancelButton2 = new JButton();
        progressBar = new JProgressBar();
        progressLabel = new JLabel();
        ipPanel = new JPanel();
        buttonPanel = new JPanel();
        progressPanel = new JPanel();
        keyboardHelper = new ComponentGroup();
        Preconditions.requireNotNull(controller, tableModel, discovery);
        this.controller = controller;
        this.tableModel = tableModel;
        this.discovery = discovery;
        viewRefreshListener = new ViewRefreshListener(this, null);
        this.controller.addListener(viewRefreshListener);
        initComponents();
        loadHistory();
        initTable();
        refreshView();
        // Started last, once the table exists; RepaintTask repaints the table until release
        // interrupts this thread.
        flashThread = new Thread(new RepaintTask(this), "IAAPP Flash Thread");
        flashThread.start();
    }

    /**
     * Makes Connect the root pane's default button, so Enter in the dialog triggers it.
     */
    public final void applyDefaultButton(JRootPane rootPane) {
        if (!assertionsDisabled && rootPane == null) throw new AssertionError();
        rootPane.setDefaultButton(connectButton);
    }

    public final void cancel() {
        abort();
    }

    /**
     * The typed text becomes the selected item of the controller's own history object (see
     * loadHistory), not a copy, just before controller.connect runs.
     */
    private void connect() {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        ipHistoryModel.setSelectedItem(ipAddressField.getText());
        controller.connect();
    }

    private void abort() {
        controller.cancel();
    }

    private void initTable() {
        // Registered before discovery.start, so hosts reported as soon as discovery runs reach the
        // table; each host found is appended as a row.
        discovery.addListener(new HostListener() {
            public final void notifyFound(HostEntry hostEntry) {
                ConnectPanel.getTableModel(ConnectPanel.this).addRow(hostEntry);
            }

            public final void notifyFailed() {
                System.out.println("DiscoveredTerminalTableModel.error");
            }
        });
        discovery.start();
        // Used for every column whose class is Boolean. An empty string replaces the text; true
        // shows the detected icon and a tooltip, and false shows neither.
        discoveredTable.setDefaultRenderer(booleanClass == null ? (booleanClass = classForName("java.lang.Boolean")) : booleanClass, new DefaultTableCellRenderer() {

            public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
                boolean detected = (Boolean) value;

                setIcon(detected ? ConnectPanel.getIcon(ConnectPanel.this) : null);
                setToolTipText(detected ? "Terminal detected on local network segment." : null);
                return this;
            }
        });
        discoveredTable.setModel(tableModel);
        // Caps the first column at the icon width plus 4 pixels: a 16-pixel icon gives 20.
        discoveredTable.getColumnModel().getColumn(0).setMaxWidth(detectedIcon.getIconWidth() + 4);
        if (tableModel.getRowCount() > 0) discoveredTable.getSelectionModel().setSelectionInterval(0, 0);
    }

    /**
     * Adds one row per history address, skipping empty strings and addresses that isExcluded
     * reports; each history element is cast to String.
     */
    private void loadHistory() {
        ipHistoryModel = controller.history;
        for (int i = 0; i < ipHistoryModel.getSize(); i++) {
            String ip = (String) ipHistoryModel.getElementAt(i);
            if (ip.length() != 0 && ConnectionController.isExcluded(ip) == false)
                tableModel.addRow(new HostEntry(ip, null, null));
        }
    }

    /**
     * The progress card shows while isInProgress is true, and the address card otherwise. The
     * controls are enabled or disabled by busy, which is read separately.
     */
    private void refreshView() {
        progressBar.setValue(controller.progress);
        progressLabel.setText(controller.progressText);
        boolean inprog = controller.isInProgress();
        cardLayout.show(this, inprog ? "progress" : "ipAddress");
        keyboardHelper.setEnabled(!controller.busy);
    }

    private void initComponents() {
        keyboardHelper.add(ipAddressField);
        keyboardHelper.add(connectButton);
        keyboardHelper.add(cancelButton);
        keyboardHelper.add(cancelButton2);
        keyboardHelper.setEnabled(true);
        // Enter in the field connects through EnterKeyAdapter, which posts the call to the event
        // queue.
        ipAddressField.addKeyListener(new EnterKeyAdapter(this));
        connectLabel.setText("Connect to:");
        connectLabel.setName("ConnectToLabel");
        ipAddressField.setEditable(true);
        ipAddressField.setName("IpAddressCombo");
        discoveredTable.setPreferredScrollableViewportSize(new Dimension(200, 80));
        discoveredTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        discoveredTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                // getSelectedRow is -1 when nothing is selected; otherwise the row's name is
                // copied into the address field.
                int row = ConnectPanel.getTable(ConnectPanel.this).getSelectedRow();
                if (row >= 0) {
                    HostEntry hostEntry = ConnectPanel.getTableModel(ConnectPanel.this).getRow(row);
                    ConnectPanel.getIpField(ConnectPanel.this).setText(hostEntry.name);
                }
            }
        });
        // A double click or Enter in the table connects with whatever the selection has put in the
        // field.
        discoveredTable.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) connect(ConnectPanel.this);
            }
        });
        discoveredTable.addKeyListener(new KeyAdapter() {
            public final void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) connect(ConnectPanel.this);
            }
        });
        connectButton.setText("Connect");
        connectButton.setName("ConnectButton");
        connectButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                connect(ConnectPanel.this);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.setName("CancelButton");
        cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                cancel(ConnectPanel.this);
            }
        });
        cancelButton2.setText("Cancel");
        cancelButton2.setName("CancelButton2");
        cancelButton2.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                cancel(ConnectPanel.this);
            }
        });
        progressBar.setValue(0);
        progressBar.setName("progressBar");
        progressLabel.setFont(new Font("Arial", Font.BOLD, 10));
        progressLabel.setText("...");
        progressLabel.setName("progressLabel");
        buttonPanel.setLayout(new GridBagLayout());
        // Constraint arguments run gridx, gridy, width, height, weightx, weighty, anchor, fill,
        // insets, ipadx, ipady. Anchor 17 is WEST, 18 NORTHWEST, 14 SOUTHEAST and 12 NORTHEAST;
        // fill 0 is NONE, 1 BOTH and 2 HORIZONTAL.
        this.buttonPanel.add(connectButton, new GridBagConstraints(0, 0, 1, 1, 0, 0, 17, 0, new Insets(0, 0, 0, 6), 0, 0));
        this.buttonPanel.add(cancelButton, new GridBagConstraints(1, 0, 1, 1, 1, 0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        progressPanel.setLayout(new GridBagLayout());
        // This empty panel takes all the vertical weight, which pushes the label and the bar to
        // the bottom.
        progressPanel.add(new JPanel(), new GridBagConstraints(0, 0, 1, 1, 1, 1, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        progressPanel.add(progressLabel, new GridBagConstraints(0, 1, 1, 1, 1, 0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        progressPanel.add(progressBar, new GridBagConstraints(0, 2, 1, 1, 1, 0, 18, 2, new Insets(0, 0, 0, 0), 0, 0));
        // The second Cancel spans both rows beside the label and the bar.
        progressPanel.add(cancelButton2, new GridBagConstraints(1, 1, 1, 2, 0, 0, 14, 0, new Insets(0, 12, 0, 0), 0, 0));
        ipPanel.setLayout(new GridBagLayout());
        ipPanel.add(connectLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, 17, 0, new Insets(0, 0, 12, 12), 0, 0));
        ipPanel.add(ipAddressField, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, 18, 1, new Insets(0, 0, 12, 0), 0, 0));
        // The table spans three columns, under the label and under the field at column 2.
        ipPanel.add(new JScrollPane(discoveredTable), new GridBagConstraints(0, 1, 3, 1, 1, 1, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        // The card names added below must match the strings refreshView passes to show.
        cardLayout = new CardLayout();
        setLayout(cardLayout);
        setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        JPanel _ipPanel = new JPanel(new GridBagLayout());
        _ipPanel.add(ipPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        _ipPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0, 0, 12, 0, new Insets(18, 0, 0, 0), 0, 0));
        this.add(_ipPanel, "ipAddress");
        this.add(progressPanel, "progress");
    }

    /**
     * Undoes the constructor: unregisters the view listener, stops discovery and interrupts the
     * repaint thread, which ends its loop.
     */
    public final void release() {
        controller.removeListener(this.viewRefreshListener);
        discovery.stop();
        flashThread.interrupt();
    }

    /**
     * These static accessors let the anonymous listeners and the helper classes RepaintTask,
     * EnterKeyAdapter and ViewRefreshListener reach private members.
     */
    public static JTable getTable(ConnectPanel connectdialogpanel) {
        return connectdialogpanel.discoveredTable;
    }

    /**
     * Turns a missing class into a NoClassDefFoundError whose cause is the ClassNotFoundException.
     */
    private static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException _ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(_ex);
        }
    }

    public static TerminalTableModel getTableModel(ConnectPanel connectdialogpanel) {
        return connectdialogpanel.tableModel;
    }

    public static Icon getIcon(ConnectPanel connectdialogpanel) {
        return connectdialogpanel.detectedIcon;
    }

    public static void connect(ConnectPanel z) {
        z.connect();
    }

    public static JTextField getIpField(ConnectPanel connectdialogpanel) {
        return connectdialogpanel.ipAddressField;
    }

    public static void cancel(ConnectPanel z) {
        z.abort();
    }

    public static void refreshView(ConnectPanel z) {
        z.refreshView();
    }

    public static Class selfClass;
    public static Class booleanClass;


}
