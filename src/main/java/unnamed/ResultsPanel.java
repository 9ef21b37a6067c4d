/*
 * Shows a list of DataSource items as stacked row views. Each row is built by a fresh
 * TreeViewBuilder that shares the panel's mouse dispatcher, selection model and filter. setItems
 * stores the items and model and rebuilds every row. Selection then flows through the
 * SelectionModel: select updates the model and calls each listener added through
 * addSelectionListener. The arrow keys, when enabled, step the selection with wraparound, and a
 * model observer refreshes the action bar with the circuits of the selected item's top-level
 * ancestor. Methods that read items or the model expect setItems to have run first.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public final class ResultsPanel extends BasePanel {
    private List items;
    private SelectionModel model;
    private NodeFilter filter;
    private Set listeners = new HashSet();
    private final EventBus bus = new EventBus();
    private MouseDispatcher actions = new MouseDispatcher();
    private SelectionListener selectionListener;

    /**
     * When true, rows go into a MarginLayout and the action bar can be appended; when false, they
     * stack in a single GridBagLayout column.
     */
    private final boolean gridLayout;
    private final ValidationSettings settings;
    private final boolean editable;
    private final boolean showFiller;
    /**
     * Both are read each time a row is built, so a change takes effect at the next setItems.
     */
    public Resolver renderer;
    public SystemSelectionListener decorator;

    private ActionBar actionPanel = new ActionBar();

    public ResultsPanel(boolean gridLayout, boolean keyboard,
                        boolean filler, boolean editable,
                        ValidationSettings settings) {
        this.gridLayout = gridLayout;
        this.settings = settings;
        this.editable = editable;
        this.showFiller = filler;

        this.bus.addHandler(new BusSubscriber());

        LayoutManager manager;
        if (gridLayout) {
            MarginLayout marginLayout = new MarginLayout();
            marginLayout.setGaps(60, 12);
            manager = marginLayout;
        } else {
            manager = new GridBagLayout();
        }
        setLayout(manager);
        setBorder(new EmptyBorder(6, 6, 6, 6));
        setOpaque(true);
        setFocusable(true);

        // Without keyboard support no selectionListener exists, so setItemsAndNotify neither
        // restores the previous selection nor subscribes to the model.
        if (keyboard) {
            addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.VK_UP:
                            selectPrevious();
                            return;
                        case KeyEvent.VK_DOWN:
                            selectNext();
                            return;
                    }
                }
            });

            this.selectionListener = new SelectionListener() {
                public void selectionChanged() {
                    // Pushing the model's value back through select makes this panel's listeners
                    // hear about changes made directly on the model.
                    select(getSelected());
                }
            };
        }
    }

    private SelectionObserver modelListener = new SelectionObserver() {
        public void selectionUpdated(Object value) {
            updateActions((DataSource) value);
        }
    };

    public void setItems(List items, SelectionModel model,
                         NodeFilter filter) {
        setItemsAndNotify(items, model, filter, new ArrayList());
    }

    public void setItemsAndNotify(List items, SelectionModel model,
                                  NodeFilter filter,
                                  final List extraActions) {
        // The outgoing model's selection is read before the fields are replaced, so it can be
        // carried over into the new model.
        Object old = null;
        if (this.model != null) {
            old = this.model.selected;
        }

        this.items = items;
        this.model = model;
        this.filter = filter;

        rebuildRows();

        if (this.model != null) {
            this.model.addObserver(this.modelListener);
            if (this.selectionListener != null) {
                // The old selection is restored before the listener is added, so restoring it does
                // not reach that listener.
                this.model.setSelected(old);
                this.model.addListener(this.selectionListener);
            }
        }
        KeyBinder.bind(this);

        // The action list is applied on a later event-queue pass rather than during this call.
        // extraActions is final so the anonymous Runnable can read it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                actionPanel.setActions(extraActions);
            }
        });
    }

    public void addAction(ActionHandler action) {
        this.actions.addListener(action);
    }

    public DataSource getSelected() {
        return ((DataSource) this.model.selected);
    }

    public void addSelectionListener(SelectionListener l) {
        this.listeners.add(l);
    }

    private void rebuildRows() {
        List entries = new ArrayList();
        List containers = new ArrayList();

        for (Iterator i = this.items.iterator(); i.hasNext(); ) {
            DataSource node = (DataSource) i.next();
            ProtectionCell container = createItemView(node,
                    this.model, this.filter);
            entries.add(container.getComponent());
            containers.add(container);

            // Read-only panels skip inline editing. Rows whose name component or item name is null
            // are skipped too, which includes every ValidationRow, since it returns no name
            // component.
            if (!this.editable) {
                continue;
            }
            JComponent label = container.getNameComponent();
            if ((label != null) && (node.getName() != null)) {
                label.addMouseListener(new InlineEditor(this, node));
                label.setCursor(Cursor.getPredefinedCursor(2));
            }
        }

        // All views are built before the old children are removed, so an exception from a builder
        // leaves the previous rows in place.
        removeAll();
        if (this.gridLayout) {
            for (int i = 0; i < entries.size(); i++) {
                // In margin mode the row's ProtectionCell object itself serves as the layout
                // constraint.
                add((JComponent) entries.get(i), containers.get(i));
            }

            if (this.showFiller) {
                add(this.actionPanel, MarginLayout.MARGIN_ITEM_KEY);
            }
        } else {
            for (int i = 0; i < entries.size(); i++) {
                // Row i goes to column 0, row i, with a 12-pixel top gap except on the first row.
                // For example, three rows get gaps of 0, 12 and 12.
                add((JComponent) entries.get(i), LayoutFactory.cell(0, i,
                        new Insets((i == 0 ? 0 : 12), 0, 0, 0)));
            }

            add(new JPanel(), LayoutFactory.fill(1, entries.size() + 1));
        }

        // The set of children has changed, so the panel is revalidated and repainted.
        repaint();
        revalidate();
    }

    private ProtectionCell createItemView(DataSource node,
                                          SelectionModel model,
                                          NodeFilter filter) {
        TreeViewBuilder builder = new TreeViewBuilder(this.actions, model,
                filter, this.settings);
        builder.setLabelPolicy(this.renderer);
        builder.listener = this.decorator;

        return builder.build(node);
    }

    public void select(DataSource value) {
        // Without a model nothing happens, not even listener notification. A null value clears the
        // selection.
        if (this.model != null) {
            this.model.setSelected(value);
            notifySelectionListeners();
        }
    }

    private void notifySelectionListeners() {
        SelectionListener l;
        // The update clause calls the listener that the body has just fetched, so each one is
        // called once. Because the set is a HashSet, the order is unspecified.
        for (Iterator i = this.listeners.iterator(); i.hasNext();
             l.selectionChanged()) {
            l = (SelectionListener) i.next();
        }
    }

    public void selectIndex(int selectedIndex) {
        // Out-of-range indexes clear the selection instead of failing. For example, with 3 items,
        // index 3 clears it.
        if ((this.items == null) || (selectedIndex >= this.items.size())) {
            clearSelection();
        } else
            select((DataSource) this.items.get(selectedIndex));
    }

    public void clearSelection() {
        select(null);
    }

    public void showMessage(String text) {
        removeAll();

        JLabel comp = new JLabel(text);
        comp.setFont(UiTheme.getUserFont());

        add(comp);

        repaint();
        revalidate();
    }

    private int indexOfSelected() {
        for (int i = 0; i < this.items.size(); i++) {
            Object item = this.items.get(i);

            // This is an identity comparison, so an equal but distinct object is not found and
            // gives -1.
            if (item == getSelected()) {
                return i;
            }
        }
        return -1;
    }

    private void selectPrevious() {
        int selected = indexOfSelected();

        // With nothing selected, the first item is chosen. From the first item it wraps to the
        // last; for example, with 4 items, index 0 becomes 3.
        switch (selected) {
            case -1:
                selectIndex(0);
                return;
            case 0:
                selectIndex(this.items.size() - 1);
                return;
        }
        selectIndex(selected - 1);
    }

    private void selectNext() {
        int selected = indexOfSelected();

        // The modulo wraps forward: with 3 items, index 2 becomes 0, and -1 (nothing selected)
        // becomes 0. An empty list asks for index 0, which clears the selection.
        selectIndex(this.items.isEmpty() ? 0 : (selected + 1) % this.items.size());
    }

    public void reset() {
        this.model.reselect();
    }

    public ResultView viewFor(DataSource data) {
        return ((ResultView) this.model.getValue(data));
    }

    private void updateActions(DataSource item) {
        // A cleared selection empties the action bar.
        if (item == null) {
            this.actionPanel.clear();
            return;
        }

        // Walk up to the top-level item
        for (; item.getParent() != null; item = item.getParent())
            ;
        // Only a top-level CircuitProvider supplies circuits; any other root shows an empty array.
        if (item instanceof CircuitProvider) {
            CircuitProvider system = (CircuitProvider) item;
            this.actionPanel.setCircuits(system.getCircuits());
        } else {
            this.actionPanel.setCircuits(new Circuit[0]);
        }
    }
}
