package unnamed;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Diagnostics > Parts: the part of each unit of the terminal with its part number, serial number
 * and time in service. Loading the screen reads the terminal's type (TerminalTypeHandler), the
 * units detected in its slots (ModuleInventory), then the inventory of the main unit and of each
 * detected unit (ConnectionCollection).
 */
public final class PartsPanel extends JPanel implements OwnerComponent, Callback2 {
    private final Bus bus;
    private final CommandKey key;
    private final RadioDevice device;
    private final ActionCommand command;
    private final ConnectionCollection inventory;
    public final JEditorPane parts = new JEditorPane("text/html", "");
    private Observer inventoryJob = null;
    private ModuleInventory modules = null;

    public PartsPanel(Bus bus, CommandKey key) {
        super(new BorderLayout());
        this.bus = bus;
        this.key = key;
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
                final ModuleInventory detected = new ModuleInventory(new ViewContext("Modules"), device.getProductType(), bus, key, null, null);
                detected.slots.read(new CommandProgress(listJob) {
                    public void done() {
                        listUnits(detected, listJob);
                    }
                });
                super.done();
            }

            public void failed(String[] messages) {
                // Without the type there are no slots to list.
                report(listJob, 4);
                super.failed(messages);
            }
        });
    }

    private synchronized void listUnits(ModuleInventory detected, Observer job) {
        inventoryJob = job;
        modules = detected;
        PhysicalComponent[] units = detected.getSelection();
        Address[] addresses = new Address[units.length + 1];
        addresses[0] = Address.MAIN;
        for (int i = 0; i < units.length; i++) {
            addresses[i + 1] = units[i].getLocation().address;
        }
        inventory.stop();
        inventory.setAddresses(addresses);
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
            PhysicalComponent unit = modules.getModule(units[i]);
            if (entry != null) {
                String title = unit == null ? units[i].displayName : units[i].displayName + " " + unit.getName();
                html.addCells(new String[] { HtmlBuilder.paragraphOpen() + HtmlBuilder.fontSpan(title + " " + entry.plugin, true, false, 3) + HtmlBuilder.paragraphClose() });
                new PartDescription(entry.plugin, entry.name, entry.product, entry.lastComm, unit == null ? kind : unit.getComponentKind()).renderTo(html);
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
