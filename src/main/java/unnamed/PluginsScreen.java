package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Configuration > Plug-ins: the units the terminal detects in its slots against the ones it
 * expects (UnitDetectionPanel). Loading the screen reads the detected and expected unit of each
 * slot; a unit accepted there is written by File > Commit all.
 */
public final class PluginsScreen extends JPanel implements OwnerComponent {
    public final UnitDetectionPanel panel = new UnitDetectionPanel();
    private final OduDetector detector;
    private final AliasStore names;
    private final ModelSet models = new ModelSet();
    private final AbstractItem[] held;
    private boolean bound = false;

    public PluginsScreen(TerminalType type, Bus bus, CommandKey key, DeviceModel device, CommitAll commit) {
        super(new BorderLayout());
        PairSelectionModel units = DeviceModel.getModelRegistry(device);
        detector = new OduDetector(new ViewContext("Plug-ins"), type, bus, key);
        commit.addModel(detector);
        // The message of each unexpected slot.
        AliasStore messages = new AliasStore(new ViewContext("Slot messages"));
        SlotSet slots = new SlotSet(new ViewContext("Slots"), units, detector, messages);
        CircuitStatusTableModel status = new CircuitStatusTableModel(units, device, new ViewContext("Unit status"));
        AbstractItem radio = (AbstractItem) device.rootComponent.findModel(ComponentType.MODEL_FACTORY, ChannelType.PRIMARY, true);
        names = (AliasStore) device.rootComponent.findModel(ComponentType.ALIASES, ChannelType.DEFAULT, true);
        held = new AbstractItem[] { detector, slots, status, radio, names };
        // The panel names each model by its kind; the detector also tells which unit each slot holds.
        ColumnSpec[] keys = panel.getRequiredKeys();
        for (int i = 0; i < keys.length; i++) {
            Observable model = keys[i].type == ComponentType.SLOTS ? slots
                    : keys[i].type == ComponentType.RADIO ? radio
                    : keys[i].type == ComponentType.CIRCUIT_STATUS ? status
                    : keys[i].type == ComponentType.ODU_DETECTION || keys[i].type == ComponentType.STATUS ? (Observable) detector : null;
            if (model != null) {
                models.add(keys[i], null, model);
            }
        }
        // The names given to the units, which the panel shows; a name given inline is written by Commit all.
        commit.addModel(names);
        models.add(new ColumnSpec(ComponentType.ALIASES, ChannelType.DEFAULT), null, names);
        add(panel, BorderLayout.CENTER);
    }

    public String getName() {
        return "ConfEditPlugins";
    }

    public void subscribe(final Observer observer) {
        // The load ends with the detector's read.
        detector.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                detector.removeCallback(this);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ProgressEvent done = new ProgressEvent(observer);
                        done.type = 2;
                        observer.onProgress(done);
                    }
                });
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (!bound) {
                    bound = true;
                    for (int i = 0; i < held.length; i++) {
                        held[i].activate();
                    }
                    panel.bind(models);
                    panel.setActive(true);
                } else {
                    names.refresh();
                    detector.refresh();
                }
            }
        });
    }
}
