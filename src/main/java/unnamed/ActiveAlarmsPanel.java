package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import wmt.common.framework.EventOID;

/**
 * Diagnostics > Active Alarms: the alarm tree of a module of the terminal, each alarm lit while
 * the module's alarm bytes (object 27) say it is active. The bytes are subscribed from the load of
 * the screen until the panel is taken off the frame.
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

    private final AlarmTreeView view;
    private final AlarmTreeCellRenderer renderer = new AlarmTreeCellRenderer(false);
    public final JTree tree;
    private Observer loading = null;

    public ActiveAlarmsPanel(TerminalType type, Bus bus, CommandKey module) {
        super(new BorderLayout());
        ViewContext context = new ViewContext("Terminal");
        AlarmRegistry alarms = new AlarmRegistry(null, context);
        // The catalog fills the registry; the terminal's software version picks which one.
        if (type.isExtended()) {
            new EventList(context.getName(), alarms);
        } else {
            new TerminalEventList(context.getName(), alarms);
        }
        view = new AlarmTreeView(new ObjectRegistry(alarms, allEntries, context), new AlarmStateModel(bus, module, null, context), context);
        view.addCallback(this);
        tree = new JTree(view.getTreeModel());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(renderer);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    /**
     * Subscribes the alarm bytes anew; the observer hears when the tree shows them.
     */
    public final void subscribe(Observer observer) {
        loading = observer;
        view.deactivate();
        view.activate();
        onChange(null);
    }

    public final void removeNotify() {
        super.removeNotify();
        view.deactivate();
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
        renderer.statusAvailable = view.isReady();
        if (loading != null && view.isReady()) {
            ProgressEvent loaded = new ProgressEvent(this);
            loaded.type = 2;
            loading.onProgress(loaded);
            loading = null;
            // The tree was filled when the view first became active.
            view.rebuild();
            for (int i = 0; i < tree.getRowCount(); i++) {
                tree.expandRow(i);
            }
        }
        tree.repaint();
    }
}
