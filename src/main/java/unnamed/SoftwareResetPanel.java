package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Diagnostics > Advanced Management - Software Reset: the units detected in the terminal's slots.
 * Reset... opens ResetDialog for the unit chosen; its task saves the helpdesk data file
 * (HelpdeskDataFile, with the units' software versions read by DispatchRunner) before the reset
 * is sent (ResetController).
 */
public final class SoftwareResetPanel extends JPanel implements OwnerComponent, Callback2 {
    public final JList units = new JList();
    public final JButton reset = new JButton("Reset...");
    private final TerminalType type;
    private final Bus bus;
    private final CommandKey key;
    private final DeviceModel device;
    private ResetController controller = null;
    private ResetDialog dialog = null;

    public SoftwareResetPanel(TerminalType type, Bus bus, CommandKey key, DeviceModel device) {
        super(new BorderLayout());
        this.type = type;
        this.bus = bus;
        this.key = key;
        this.device = device;
        units.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        reset.setEnabled(false);
        reset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dialog = new ResetDialog(controller);
                dialog.open((PhysicalComponent) units.getSelectedValue());
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(reset);
        add(new JScrollPane(units), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
    }

    public void subscribe(Observer observer) {
        if (controller != null) {
            controller.getModel().removeCallback(this);
            controller.getModel().deactivate();
        }
        final ModuleInventory modules = new ModuleInventory(new ViewContext("Modules"), type, bus, key, null, null);
        DispatchRunner versions = new DispatchRunner(new ViewContext("Software versions"), bus, key, modules);
        HelpdeskDataFile file = new HelpdeskDataFile(new ViewContext("Helpdesk data file"), new FileFetcher(), device, versions);
        controller = new ResetController(new ViewContext("Software reset"), bus, modules, file);
        units.setCellRenderer(new ResetListCellRenderer(controller));
        controller.getModel().addCallback(this);
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        modules.slots.read(new CommandProgress(tracker.createObserver()) {
            public void done() {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        controller.getModel().activate();
                        units.setListData(controller.getModel().getEntries().toArray());
                        units.setSelectedIndex(0);
                        reset.setEnabled(units.getModel().getSize() > 0);
                    }
                });
                super.done();
            }
        });
        tracker.start();
    }

    // The dialog follows the task; called on the thread that changed it.
    public void onChange(ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.refresh();
                }
            }
        });
    }

    public void removeNotify() {
        super.removeNotify();
        if (controller != null) {
            controller.getModel().deactivate();
        }
    }
}
