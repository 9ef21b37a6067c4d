package unnamed;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Diagnostics > Parts: the part of each unit of the terminal with its part number, serial number
 * and time in service. Loading the screen reads the terminal's type (TerminalTypeHandler), then
 * the inventory of each of its slots (ConnectionCollection).
 */
public final class PartsPanel extends JPanel implements OwnerComponent, Callback2 {
    private final RadioDevice device;
    private final ActionCommand command;
    private final ConnectionCollection inventory;
    public final JEditorPane parts = new JEditorPane("text/html", "");
    private Observer inventoryJob = null;

    public PartsPanel(Bus bus, CommandKey key) {
        super(new BorderLayout());
        DeviceProvider provider = new DeviceProvider();
        device = (RadioDevice) provider.createDevice(bus, key);
        command = provider.getCommand(device);
        inventory = new ConnectionCollection(new ViewContext("Parts"), bus, key, null, null);
        inventory.addCallback(this);
        parts.setEditable(false);
        add(new JScrollPane(parts), BorderLayout.CENTER);
    }

    public final void subscribe(Observer observer) {
        ProgressTracker tracker = new ProgressTracker();
        tracker.addObserver(observer);
        Observer typeJob = tracker.createObserver();
        final Observer listJob = tracker.createObserver();
        tracker.start();
        command.read(new CommandProgress(typeJob) {
            public void done() {
                listUnits(listJob);
                super.done();
            }

            public void failed(String[] messages) {
                // Without the type there are no slots to list.
                report(listJob, 4);
                super.failed(messages);
            }
        });
    }

    private synchronized void listUnits(Observer job) {
        inventoryJob = job;
        inventory.stop();
        inventory.setAddresses(device.getProductType().getSlots());
        inventory.reload();
        inventory.start();
    }

    // Called on the thread that received the inventory.
    public final void onChange(ChangeEvent2 event) {
        if (!inventory.isLoaded()) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showParts();
            }
        });
        synchronized (this) {
            if (inventoryJob != null) {
                // Every slot has answered once: nothing more is read until the next load.
                inventory.stop();
                report(inventoryJob, 2);
                inventoryJob = null;
            }
        }
    }

    private void showParts() {
        UnitComponentType kind = device.getProductType().isIndoor() ? UnitComponentType.IDU : UnitComponentType.ODU;
        Poll[] units = device.getChannels();
        HtmlBuilder html = new HtmlBuilder();
        html.beginHtml();
        for (int i = 0; i < units.length; i++) {
            AbstractRecordSet.Entry entry = inventory.getRecord(units[i]);
            if (entry != null) {
                html.addCells(new String[] { HtmlBuilder.paragraphOpen() + HtmlBuilder.fontSpan(units[i].displayName + " " + entry.plugin, true, false, 3) + HtmlBuilder.paragraphClose() });
                new PartDescription(entry.plugin, entry.name, entry.product, entry.lastComm, kind).renderTo(html);
                html.addCells(new String[] { HtmlBuilder.lineBreak() });
            }
        }
        html.endHtml();
        parts.setText(html.getHtml());
        parts.setCaretPosition(0);
    }

    public final void removeNotify() {
        super.removeNotify();
        inventory.stop();
    }

    private static void report(Observer job, int type) {
        ProgressEvent event = new ProgressEvent(job);
        event.type = type;
        job.onProgress(event);
    }
}
