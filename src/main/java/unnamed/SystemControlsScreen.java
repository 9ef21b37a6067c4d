package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Diagnostics > System/Controls: a tab for each unit that has diagnostic controls, with the views
 * its factory builds (the RAC's Tx mute and loopbacks, the ring's East/West locks, the AUX's ports). The models
 * behind them are held in use while the screen shows, and File > Commit all writes their changes.
 */
public final class SystemControlsScreen extends JPanel implements OwnerComponent {
    // The views shown, and the models whose changes a commit writes.
    private static final ComponentType[] VIEWS = { ComponentType.EDITOR_PANEL, ComponentType.DUAL_EDITOR_PANEL, ComponentType.DUAL, ComponentType.TABLE };
    private static final ComponentType[] CHANGES = { ComponentType.PRIMARY_TOGGLE, ComponentType.SECONDARY_TOGGLE,
            ComponentType.SENSOR_GROUP, ComponentType.GROUP, ComponentType.ROUTE, ComponentType.SENSOR_VIEW, ComponentType.ALLOCATION,
            ComponentType.SENSOR_VIEW_ALT, ComponentType.DETAIL };

    private final DeviceModel device;
    private final CommitAll commit;
    private final Set committed = new HashSet();
    public final JTabbedPane units = new JTabbedPane();
    private ModelLoader loader = null;
    // The loader of the last build, shown or still to show; and the AUX panels shown, set active while they show.
    private ModelLoader latest = null;
    private final List panels = new ArrayList();

    public SystemControlsScreen(DeviceModel device, CommitAll commit) {
        super(new BorderLayout());
        Preconditions.requireNotNull(device, commit);
        this.device = device;
        this.commit = commit;
        add(units, BorderLayout.CENTER);
        // Units read again (File > Refresh All) take the place of the tabs shown.
        final PairSelectionModel registry = DeviceModel.getModelRegistry(device);
        registry.addCallback(new Callback2() {
            public void onChange(ChangeEvent2 event) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (loader != null && !Arrays.equals(latest.modules, registry.getEntries())) {
                            subscribe(new Observer() {
                                public void onProgress(ProgressEvent event) {
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    public final String getName() {
        return "DiagSystemControls";
    }

    public final void subscribe(final Observer observer) {
        final ModelLoader next = new ModelLoader(DeviceModel.getModelRegistry(device), device, true);
        next.start();
        latest = next;
        final List tabs = new ArrayList();
        // A ring's units show as its East and West sides, their controls on.
        Set inRing = new HashSet();
        final List sides = new ArrayList();
        for (int i = 0; i < next.modules.length; i++) {
            DataSource[] units = next.modules[i].getKind() == UnitComponentType.RING ? next.modules[i].getSources() : new DataSource[0];
            for (int j = 0; j < units.length; j++) {
                inRing.add(units[j]);
                Observable side = next.find(ComponentType.EDITOR_PANEL, (ChannelState) units[j]);
                if (side instanceof TitledView) {
                    sides.add(((TitledView) side).getComponent());
                }
            }
        }
        for (int i = 0; i < next.modules.length; i++) {
            ChannelState unit = next.modules[i];
            if (inRing.contains(unit)) {
                continue;
            }
            List views = new ArrayList();
            for (int j = 0; j < VIEWS.length; j++) {
                Observable model = next.find(VIEWS[j], unit);
                if (model instanceof TitledView) {
                    views.add(((TitledView) model).getComponent());
                } else if (model instanceof ControlsTabPanel) {
                    views.add(((ControlsTabPanel) model).getComponent());
                } else if (model instanceof TablePanel) {
                    views.add(((TablePanel) model).getTableView());
                }
            }
            if (unit.getKind() == UnitComponentType.AUX) {
                // The AUX's ports: the loopbacks of each, and its async or sync settings.
                bind(next, new AuxPortPanel(), ComponentType.AUX_PORT, unit, views);
                AsyncSyncPortPanel settings = new AsyncSyncPortPanel();
                settings.addListeners();
                bind(next, settings, ComponentType.AUX_PORTS, unit, views);
                addToCommit(next.find(ComponentType.PANEL_VIEW, unit));
                addToCommit(next.find(ComponentType.AUX_PORT_MODEL, unit));
            }
            if (!views.isEmpty()) {
                for (int j = 0; j < CHANGES.length; j++) {
                    addToCommit(next.find(CHANGES[j], unit));
                }
                tabs.add(new Object[] { unit.getName(), views });
            }
        }
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (int i = 0; i < sides.size(); i++) {
                    ((Component) sides.get(i)).setEnabled(true);
                }
                show(next, tabs);
                ProgressEvent event = new ProgressEvent(observer);
                event.type = 2;
                observer.onProgress(event);
            }
        });
    }

    // A tab panel bound to the unit's model it names, shown with the unit's other views.
    private static void bind(ModelLoader loader, TabPanelBase panel, ComponentType type, ChannelState unit, List views) {
        Observable model = loader.find(type, unit);
        if (model != null) {
            ModelSet models = new ModelSet();
            models.add(panel.getRequiredKeys()[0], unit, model);
            panel.bind(models);
            panel.setActive(true);
            views.add(panel);
        }
    }

    private synchronized void addToCommit(Observable model) {
        if (model instanceof StatefulTableModel && committed.add(model)) {
            commit.addModel((StatefulTableModel) model);
        }
    }

    private void show(ModelLoader next, List tabs) {
        release();
        loader = next;
        // A rebuild keeps the tab shown while a tab of its title is still there.
        String shown = units.getSelectedIndex() < 0 ? "" : units.getTitleAt(units.getSelectedIndex());
        units.removeAll();
        for (int i = 0; i < tabs.size(); i++) {
            Object[] tab = (Object[]) tabs.get(i);
            List views = (List) tab[1];
            JPanel page = new JPanel(new GridBagLayout());
            page.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
            for (int j = 0; j < views.size(); j++) {
                Component view = (Component) views.get(j);
                if (view instanceof TabPanelBase) {
                    panels.add(view);
                }
                view.setEnabled(true);
                page.add(view, new GridBagConstraints(0, j, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
            }
            page.add(new JPanel(), new GridBagConstraints(0, views.size(), 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            units.addTab((String) tab[0], new JScrollPane(page));
        }
        if (tabs.isEmpty()) {
            JComponent none = new JLabel("No unit of this terminal has system controls.");
            units.addTab("System/Controls", none);
        }
        if (units.indexOfTab(shown) >= 0) {
            units.setSelectedIndex(units.indexOfTab(shown));
        }
        revalidate();
        repaint();
    }

    public final void removeNotify() {
        super.removeNotify();
        release();
        loader = null;
    }

    private void release() {
        if (loader != null) {
            loader.cancel();
        }
        for (int i = 0; i < panels.size(); i++) {
            ((TabPanelBase) panels.get(i)).dispose();
        }
        panels.clear();
    }
}
