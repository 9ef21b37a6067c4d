/*
 * Builds a nested tree of ProtectionCell views from a DataSource hierarchy. Nodes with children
 * become ProtectionPanels holding their child views, and leaves become a SlotPanel or
 * ValidationRow. build stores the root and recurses through createChildView, which gives each node
 * its own ClickForwarder and records its cell in nodeViews. One ValidationSettings object is
 * handed to the cells and has its redundant and fullWidth fields rewritten for each leaf. When a
 * SelectionModel is given, nodes matching the NodeFilter are registered with it.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class TreeViewBuilder {
    private final SelectionModel context;
    private final NodeFilter mode;
    private final ValidationSettings style;
    private final ActionHandler host;
    /**
     * Filled during build with an entry for every visited node, root included. Nothing here clears
     * it between builds.
     */
    public final HandlerRegistry nodeViews;
    private DataSource rootNode;
    private Resolver labelPolicy;
    /**
     * Optional. When set, unexpected leaves get an action that passes their DataSource to this
     * consumer.
     */
    public Consumer<DataSource> listener;

    public TreeViewBuilder(final ValidationSettings settings) {
        // With no controller and no selection, the filter becomes NodeFilter.NONE and the context
        // stays null.
        this(null, null, null, settings);
    }

    public TreeViewBuilder(final ActionHandler controller, final SelectionModel selection, final NodeFilter mode, final ValidationSettings settings) {
        this.nodeViews = new HandlerRegistry();
        this.labelPolicy = new EmptyResolver();
        this.listener = null;
        this.host = controller;
        // Selection and filter go together. Without a selection the filter must be null or NONE;
        // with one, a filter is required. Both checks run only with assertions enabled.
        if (selection == null) {
            assert mode == null || mode == NodeFilter.NONE;
            this.mode = NodeFilter.NONE;
            this.context = null;
        }
        else {
            assert mode != null;
            this.mode = mode;
            this.context = selection;
        }
        this.style = settings;
    }

    /**
     * rootNode is replaced on each call and passed to every registration made during this build.
     */
    public final ProtectionCell build(final DataSource node) {
        this.rootNode = node;
        return this.createChildView(node, true);
    }

    public final void setLabelPolicy(final Resolver policy) {
        Resolver getLabels;
        // A null policy restores an EmptyResolver, so labelPolicy is never null.
        if (policy == null) {
            getLabels = new EmptyResolver();
        }
        else {
            getLabels = policy;
        }
        this.labelPolicy = getLabels;
    }

    private ProtectionCell createView(final DataSource source, final MouseAdapter handler, final boolean isRoot) {
        ProtectionCell[] children = null;
        boolean addLabels = true;
        String text = source.getTitle();
        final String leafText = source.getSubtitle();
        final String title = source.getProtectionType().name;
        // Title and protection type name are required, but the subtitle may be null.
        Preconditions.requireNotNull(text, title);
        UnitComponentType type = source.getType();
        if (type == null) {
            type = UnitComponentType.NONE;
        }
        // 0 for RAC, link and ring types, 1 for all others.
        final int columns = typeFlag(type);
        Icon icon = this.getTypeIcon(type);
        DataSource[] sources = source.getChildren();
        if (isRoot) {
            // A childless root becomes its own only child. The outer panel wraps one leaf view of
            // the same node, and addLabels set to false keeps the label panel off that outer
            // panel.
            if (sources.length == 0) {
                addLabels = false;
                sources = new DataSource[] { source };
                // Only the outer panel's text is renamed, for example "DAC 2" to "DATA 2". The
                // inner leaf reads the title again.
                if (text.startsWith("DAC ")) {
                    text = String.valueOf(new StringBuffer().append("DATA").append(text.substring(3)));
                }
            }
        }
        else if (source.isUnexpected()) {
            sources = new DataSource[0];
            icon = IconLoader.loadIcon(this, "comp_unexpected.png");
            text = source.getDetectedUnit().displayName;
        }
        ProtectionCell detailView = null;
        if (sources.length == 0) {
            // These fields are written on the shared settings object for each leaf, so afterwards
            // they hold the last leaf's values.
            this.style.redundant = type.isRedundant();
            this.style.fullWidth = (type == UnitComponentType.NCC || type == UnitComponentType.ODU);
            final UnitComponentType infoType = this.labelPolicy.infoOf(source);
            if (source.isUnexpected()) {
                final SlotPanel sp = new SlotPanel(icon, text, type, infoType, this.style);
                if (this.listener != null) {
                    ActionListener addlistener = null;
                    addlistener = new ActionListener() {
                        public final void actionPerformed(final ActionEvent e) {
                            getListener(TreeViewBuilder.this).accept(source);
                        }
                    };
                    sp.addActionListener(addlistener);
                }
                detailView = sp;
            }
            else {
                detailView = new ValidationRow(icon, text, leafText, title, this.style);
                // A RAC leaf gets a second row for its ODU, and both rows are grouped in a
                // PanelStrip.
                if (type == UnitComponentType.RAC && source instanceof RacNode) {
                    final RacNode rac = (RacNode)source;
                    String name = rac.getOduDescription();
                    UnitComponentType vtype = UnitComponentType.ODU;
                    if (rac.isOduMissing()) {
                        // plainText chooses between a plain word and HTML bold.
                        name = (this.style.plainText ? "Missing" : "<html><b>Missing</b></html>");
                        vtype = UnitComponentType.NONE;
                    }
                    final ValidationRow detailRow = new ValidationRow(this.getTypeIcon(vtype), rac.getOduLabel(), name, title, this.derivedStyle());
                    detailView = new PanelStrip(new ProtectionCell[] { detailView, detailRow }, this.style);
                    this.decorateView(detailView, source, handler);
                }
            }
            this.decorateView(detailView, source, handler);
        }
        else {
            children = this.createViews(sources);
            final ProtectionType pt = source.getProtectionType();
            final String operation = source.getOperation();
            source.isRingMode();
            if (type == UnitComponentType.TERMINAL) {
                // For terminals the children are laid out in a grid, and that grid becomes the
                // panel's only child cell.
                final GridPanel grid = new GridPanel(children);
                detailView = new ProtectionPanel(icon, pt, operation, text, title, findLayout(source, CellRole.STANDARD), new ProtectionCell[] { grid }, this.sizeFor(isRoot), this.style, columns);
            }
            else {
                // A non-null ring protection type selects the ring layouts and the East/West
                // captions.
                final boolean ringPanel = pt != null && pt.isRing();
                final Circuit mainLayout = findLayout(source, (ringPanel ? CellRole.RING : CellRole.STANDARD));
                final ProtectionPanel pv = new ProtectionPanel(icon, pt, operation, text, title, mainLayout, children, this.sizeFor(isRoot), this.style, columns);
                if (addLabels) {
                    pv.setDetailComponent(this.createLabelsPanel(source, handler));
                }
                if (ringPanel) {
                    pv.addSecondaryBox(findLayout(source, CellRole.RING_SECONDARY));
                    pv.addTertiaryBox(findLayout(source, CellRole.RING_TERTIARY));
                }
                if (ringPanel) {
                    // Ring nodes need at least two children here, since the first two are
                    // captioned.
                    children[0].clearText("East");
                    children[1].clearText("West");
                }
                else if (children.length == 2) {
                    children[0].clearText("Primary");
                    children[1].clearText("Secondary");
                }
                detailView = pv;
                if (!isRoot) {
                    // Nested panels get the selected color, and the root keeps its default.
                    pv.setBackgroundColor(ProtectionPanel.selectedColor);
                }
            }
        }
        // Unexpected nodes are left out of the selection model, but createChildView still records
        // them in nodeViews.
        if (!source.isUnexpected()) {
            this.registerView(source, children, handler, detailView);
        }
        return detailView;
    }

    private static int typeFlag(final UnitComponentType type) {
        if (type == UnitComponentType.RAC || type == UnitComponentType.LINK || type == UnitComponentType.protectedLink || type == UnitComponentType.RING || type == UnitComponentType.dualProtectedLink || type == UnitComponentType.ringAlternate) {
            return 0;
        }
        return 1;
    }

    private static Circuit findLayout(final DataSource slot, final CellRole role) {
        Circuit layout = null;
        // Sources that are not CircuitProviders yield null, so the panel receives a null layout.
        if (slot instanceof CircuitProvider) {
            final CircuitProvider provider = (CircuitProvider)slot;
            layout = provider.findCircuit(role);
        }
        return layout;
    }

    private void decorateView(final ProtectionCell detailView, final DataSource source, final MouseAdapter handler) {
        final boolean absent = source.isUnexpected();
        final Severity kind = this.labelPolicy.kindOf(source);
        boolean supported = false;
        // isSupported is evaluated on every call because it is the left operand. Either a
        // supported or an unexpected node marks the cell selected.
        if ((supported = this.labelPolicy.isSupported(source)) || absent) {
            detailView.setSelectedFlag(true);
        }
        detailView.setStyle(kind);
        // Supported, present nodes show a refresh hint instead of icons. Other nodes show icons
        // only when showLabels is set.
        if (supported && !absent) {
            final JLabel pressRefresh = new JLabel("Press 'Refresh' to update");
            pressRefresh.setFont(UiTheme.getBodyFont());
            detailView.setDetailComponent(pressRefresh);
        }
        else {
            if (!this.style.showLabels) {
                return;
            }
            detailView.setDetailComponent(this.createLabelsPanel(source, handler));
        }
    }

    private Dimension sizeFor(final boolean isRoot) {
        Dimension dim = null;
        if (isRoot) {
            // Only the root gets a fixed size, and the other panels get null.
            dim = this.style.cellSize;
        }
        return dim;
    }

    private void registerView(final DataSource slot, final ProtectionCell[] children, final MouseAdapter handler, final ProtectionCell me) {
        // A leaf registers itself with the context and gets a click listener. A panel instead
        // passes the context to each child's updateCells.
        if (this.mode.matches(slot)) {
            if (children == null) {
                attachAdapter(me, handler);
                this.context.register(slot, me, this.rootNode);
                me.addClickListener(new ValueChangedEvent(this.context, slot));
            }
            else {
                for (int i = 0; i < children.length; ++i) {
                    final ProtectionCell kid = children[i];
                    attachAdapter(kid, handler);
                    kid.updateCells(this.context, slot, this.rootNode);
                }
            }
        }
    }

    private static void attachAdapter(final ProtectionCell cell, final MouseAdapter handler) {
        cell.addClickListener(handler);
    }

    private JComponent createLabelsPanel(final DataSource source, final MouseAdapter handler) {
        // One row with 0 columns puts every icon side by side however many there are, with 1-pixel
        // horizontal gaps.
        final JPanel labelPanel = new JPanel(new GridLayout(1, 0, 1, 0));
        labelPanel.setOpaque(false);
        final IconItem[] items = this.labelPolicy.itemsOf(source);
        if (items != null) {
            for (int i = 0; i < items.length; ++i) {
                final IconItem item = items[i];
                final JLabel infoLabel = new JLabel(item.getIcon());
                // Clicks on an icon go to the same handler as the node's cell.
                infoLabel.addMouseListener(handler);
                infoLabel.setToolTipText(item.getDescription());
                labelPanel.add(infoLabel);
            }
        }
        return labelPanel;
    }

    private Icon getTypeIcon(UnitComponentType type) {
        ImageIcon icon = null;
        if (this.style.plainText) {
            // In plain-text mode only the ODU icon is loaded at 0.6 scale. Other types use their
            // stored icon.
            icon = ((type == UnitComponentType.ODU) ? type.loadIcon(0.6f) : type.icon);
        }
        else {
            icon = type.icon;
        }
        // A missing icon is printed to stdout, and null is returned for the cell to use.
        if (icon == null) {
            System.out.println(String.valueOf(new StringBuffer().append("Can't find icon for type: ").append(type.name).append(" - ").append(type.description)));
        }
        return icon;
    }

    private ProtectionCell[] createViews(final DataSource[] slots) {
        final ProtectionCell[] kids = new ProtectionCell[slots.length];
        for (int i = 0; i < slots.length; ++i) {
            final DataSource slot = slots[i];
            kids[i] = this.createChildView(slot, false);
        }
        return kids;
    }

    private ProtectionCell createChildView(final DataSource slot, final boolean isRoot) {
        final MouseAdapter mhandler = new ClickForwarder(slot, this.host);
        final ProtectionCell cell = this.createView(slot, mhandler, isRoot);
        // Registration happens after createView returns, so children enter nodeViews before their
        // parent.
        this.nodeViews.register(slot, cell);
        return cell;
    }

    // Uses the shared settings unless they may not be propagated; then a copy without emphasis.
    private ValidationSettings derivedStyle() {
        ValidationSettings styleForKid = this.style;
        if (!this.style.propagate) {
            (styleForKid = new ValidationSettings(this.style)).emphasized = false;
        }
        return styleForKid;
    }

    public static Consumer<DataSource> getListener(final TreeViewBuilder builder) {
        return builder.listener;
    }
}
