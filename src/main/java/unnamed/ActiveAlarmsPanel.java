package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import wmt.common.framework.EventOID;

/**
 * Diagnostics > Active Alarms: the alarm tree of each module of the terminal, each alarm lit while
 * the module's alarm bytes (object 27) say it is active. The bytes are subscribed from the load of
 * the screen until the panel is taken off the frame. Which modules sit in the slots is read with
 * each load.
 */
public final class ActiveAlarmsPanel extends JPanel implements OwnerComponent, Callback2 {
    // Every entry of the catalog is shown.
    private static final EventFilter allEntries = new EventFilter() {
        public boolean accepts(EventOID oid) {
            return true;
        }

        public boolean isReady() {
            return true;
        }
    };

    private final TerminalType type;
    private final Bus bus;
    private final SlotTypes slotTypes;
    // The view of each module, the main unit's first; the box holds each one's tree at the same index.
    private final List views = new ArrayList();
    private final Box modules = Box.createVerticalBox();
    private final AlarmTreeView view;
    public final JTree tree;
    private Observer loading = null;
    // How the read of the slots' kinds ended, once their trees are in; null while it runs.
    private ProgressEvent modulesRead = null;
    // Counts the loads, so that the kinds of a load overtaken by the next one are dropped.
    private int loads = 0;

    public ActiveAlarmsPanel(TerminalType type, Bus bus, CommandKey module) {
        super(new BorderLayout());
        this.type = type;
        this.bus = bus;
        slotTypes = new SlotTypes(type, bus, module);
        ViewContext context = new ViewContext("Terminal");
        AlarmRegistry alarms = new AlarmRegistry(null, context);
        // The main unit is the NCC (no slot's kind code names one): on software 7.3 its alarms are
        // AlarmEventTable's; on 7.4, whose NCC catalog holds only group headings, the terminal's events.
        if (type.isExtended()) {
            new EventList(context.getName(), alarms);
        } else {
            new AlarmEventTable(context.getName(), alarms);
        }
        tree = addModule(Address.MAIN, module, alarms);
        view = (AlarmTreeView) views.get(0);
        add(new JScrollPane(modules), BorderLayout.CENTER);
    }

    // The tree of one module: its catalog, lit by the module's own alarm bytes. The root names the module.
    private JTree addModule(Address module, CommandKey key, AlarmRegistry alarms) {
        ViewContext context = alarms.getContext();
        AlarmTreeView moduleView = new AlarmTreeView(new ObjectRegistry(alarms, allEntries, context), new AlarmStateModel(bus, key, null, context), context);
        moduleView.addCallback(this);
        JTree moduleTree = new JTree(moduleView.getTreeModel());
        ((AlarmNode) moduleTree.getModel().getRoot()).setUserObject(new Poll(type, module, module.slot).name);
        moduleTree.setShowsRootHandles(true);
        // Left-aligned, a tree in the box takes the whole width of its names.
        moduleTree.setAlignmentX(LEFT_ALIGNMENT);
        moduleTree.setCellRenderer(new AlarmTreeCellRenderer(false));
        // The renderer words each alarm's state as its tooltip.
        ToolTipManager.sharedInstance().registerComponent(moduleTree);
        views.add(moduleView);
        modules.add(moduleTree);
        return moduleTree;
    }

    /**
     * Subscribes the alarm bytes anew and reads the slots' kinds; the observer hears when the trees
     * show them.
     */
    public final void subscribe(Observer observer) {
        loading = observer;
        modulesRead = null;
        final int load = ++loads;
        view.deactivate();
        view.activate();
        slotTypes.read(new CommandProgress(new Observer() {
            // On the thread that read the kinds: a copy of them goes to the Swing thread.
            public void onProgress(final ProgressEvent read) {
                final Map kinds = new TreeMap(slotTypes.kinds);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (load == loads) {
                            showModules(kinds, read);
                        }
                    }
                });
            }
        }));
        onChange(null);
    }

    // The slots' trees of the last load go; each module whose kind has a catalog gets one.
    private void showModules(Map kinds, ProgressEvent read) {
        for (int i = views.size() - 1; i > 0; i--) {
            ((AlarmTreeView) views.remove(i)).deactivate();
            modules.remove(i);
        }
        for (Iterator it = kinds.entrySet().iterator(); it.hasNext();) {
            Map.Entry slot = (Map.Entry) it.next();
            final Address module = (Address) slot.getKey();
            AlarmRegistry alarms = catalogOf(type, (UnitComponentType) slot.getValue(), new ViewContext(module.name()));
            if (alarms != null) {
                addModule(module, new CommandKey() {
                    // The name by which ActionCommand.moduleOf finds the slot's context.
                    public Bus2 getKey() {
                        return new TerminalKey((module.name().startsWith("IDU") ? "slot" : "odu") + module.slot);
                    }
                }, alarms);
                // Once the screen is gone its slots are not subscribed.
                if (view.isActive()) {
                    ((AlarmTreeView) views.get(views.size() - 1)).activate();
                }
            }
        }
        modules.revalidate();
        modulesRead = read;
        showState();
    }

    /**
     * The catalog of a slot's module by its kind, as the kinds' event OID ranges place them (RAC
     * 1.3, DAC ES 1.7, FAN 1.9); the terminal's software version picks which one. Null for a kind
     * with no catalog. A unit's factory that builds no catalog of its own takes this one.
     */
    static AlarmRegistry catalogOf(TerminalType type, UnitComponentType kind, ViewContext context) {
        AlarmRegistry alarms = new AlarmRegistry(null, context);
        boolean extended = type.isExtended();
        if (kind == UnitComponentType.RAC && extended) {
            new RadioAlarmCatalog(context.getName(), alarms);
        } else if (kind == UnitComponentType.RAC) {
            new AlarmCatalog(context.getName(), alarms);
        } else if (kind == UnitComponentType.FAN && extended) {
            new FanEventDefinitions(context.getName(), alarms);
        } else if (kind == UnitComponentType.FAN) {
            new FanEventSet(context.getName(), alarms);
        } else if (kind == UnitComponentType.DAC_ES && extended) {
            new EthernetEventCatalog(context.getName(), alarms);
        } else {
            return null;
        }
        return alarms;
    }

    public final void removeNotify() {
        super.removeNotify();
        for (int i = 0; i < views.size(); i++) {
            ((AlarmTreeView) views.get(i)).deactivate();
        }
    }

    // Called on the thread that received the alarm bytes.
    public final void onChange(ChangeEvent2 event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showState();
            }
        });
    }

    private void showState() {
        for (int i = 0; i < views.size(); i++) {
            JTree moduleTree = (JTree) modules.getComponent(i);
            ((AlarmTreeCellRenderer) moduleTree.getCellRenderer()).statusAvailable = ((AlarmTreeView) views.get(i)).isReady();
            moduleTree.repaint();
        }
        if (loading != null && modulesRead != null && view.isReady()) {
            loading.onProgress(modulesRead);
            loading = null;
            // The trees were filled when their views first became active.
            for (int i = 0; i < views.size(); i++) {
                ((AlarmTreeView) views.get(i)).rebuild();
                JTree moduleTree = (JTree) modules.getComponent(i);
                for (int row = 0; row < moduleTree.getRowCount(); row++) {
                    moduleTree.expandRow(row);
                }
            }
        }
    }
}
