/*
 * Walks a tree of data-source nodes breadth first and turns each into an Item that a resolved
 * renderer fills in. It keeps the items that can be shown, then lays them out in a UnitDiagram.
 * populate must run before buildComponent, which wires each item's component to the shared
 * SelectionModel and adds an indoor badge when the terminal is indoor. Items hold hover and
 * selection flags that mask their severity style. The badge takes its colour from the item with
 * the greatest effective style.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class ComponentBuilder {
    private final ItemModel model;
    private final TerminalType context;
    private final SelectionModel registry;
    /**
     * Pending nodes for the breadth-first walk. It is a field, so it persists between populate
     * calls.
     */
    private LinkedList queue;
    /**
     * Items to lay out. Entries accumulate across populate calls and are never cleared.
     */
    private List items;
    private ClickBehavior mouseHandler;
    private static final Cursor handCursor;

    static {
        handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    }

    public ComponentBuilder(final ItemModel model, final TerminalType context, final SelectionModel registry) {
        this.queue = new LinkedList();
        this.items = new ArrayList();
        this.mouseHandler = new ClickBehavior(Style.DEFAULT);
        this.model = model;
        this.context = context;
        this.registry = registry;
    }

    /**
     * Removes from the front and appends children at the back, so a whole level is visited before
     * the next one.
     */
    public final void populate(final DataSource[] nodes) {
        this.queue.addAll(Arrays.asList(nodes));
        while (!this.queue.isEmpty()) {
            final Describable node = (Describable) this.queue.removeFirst();
            final NodeRenderer renderer = this.model.resolve(node);
            final Item item = new Item(node);
            renderer.bind(item);
            // Items of a kind that is not installable, or without poll info, are bound but not
            // laid out.
            if (item.isDisplayable()) {
                this.items.add(item);
            }
            // A container node is not expanded. Instead it gets a second item forced to ODU kind,
            // with poll info from the container's model. That item is added without the
            // displayable check, so one container can add two items.
            if (node instanceof ContainerNode) {
                final ContainerNode parent = (ContainerNode)node;
                final Item sibling = new Item(node);
                renderer.bind(sibling);
                sibling.setKind(UnitComponentType.ODU);
                sibling.setInfo(parent.getModel().getPoll());
                this.items.add(sibling);
            }
            else {
                // Children come from the bound item; when none were set this adds an empty list.
                this.queue.addAll(item.getChildren());
            }
        }
    }

    /**
     * Call after populate. Each item's component gets a selection mouse listener and is registered
     * with the selection model under its node. It is then placed in the diagram by its poll info.
     */
    public final JComponent buildComponent() {
        final UnitDiagram builder = new UnitDiagram(this.context);
        for (int index = 0; index < this.items.size(); ++index) {
            final Item item = (Item) this.items.get(index);
            final JComponent component = item.getComponent();
            final Describable node = item.node;
            ComponentUtil.addMouseListenerToAll(component, new ValueChangedEvent(this.registry, node));
            // The item's highlight state at this moment is passed as the listener's displayable
            // flag.
            this.registry.addMember(node, new ItemSelectionListener(component, Item.isItemHighlighted(item), item.kind, builder));
            component.invalidate();
            builder.add(item.info, component);
        }
        if (this.context.isIndoor()) {
            builder.add(this.createBadge());
        }
        return builder.build();
    }

    /**
     * Builds a small IDU icon and label whose background takes the effective style colour of
     * findSelected. It needs at least one displayable item, otherwise selected is null and this
     * throws NullPointerException.
     */
    private JComponent createBadge() {
        final Item selected = this.findSelected();
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        final ImageIcon badgeIcon = UnitComponentType.IDU.getSmallIcon();
        final JLabel label = new JLabel(badgeIcon);
        label.setOpaque(true);
        label.setBackground(selected.getEffectiveStyle().color);
        label.setPreferredSize(new Dimension(30, 30));
        // The label's weightx of 1.0 in the next row lets it take the panel's spare width while
        // the icon keeps its 30x30 size.
        panel.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(1, 1, 1, 1), 4, 4));
        final JLabel nameLabel = new JLabel("IDU");
        nameLabel.setFont(UiTheme.getBodyFont());
        panel.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 18, 0, new Insets(0, 2, 0, 0), 0, 0));
        panel.setCursor(ComponentBuilder.handCursor);
        panel.addMouseListener(new ClickForwarder(selected.node, this.mouseHandler));
        return panel;
    }

    /**
     * Keeps the displayable item with the greatest effective style. A later item replaces the
     * current choice only when it compares strictly greater, so with two equal styles the first
     * one wins.
     */
    private Item findSelected() {
        Item selected = null;
        for (final Item item : (List<Item>) this.items) {
            if (item.isDisplayable()) {
                if (selected != null && selected.getEffectiveStyle().compareTo(item.getEffectiveStyle()) >= 0) {
                    continue;
                }
                selected = item;
            }
        }
        return selected;
    }

    public static Cursor getCursor() {
        return ComponentBuilder.handCursor;
    }

    public static ClickBehavior getListener(final ComponentBuilder builder) {
        return builder.mouseHandler;
    }

    /**
     * Per-node record that a renderer fills through the setters. It lazily builds the Swing
     * component shown for the node.
     */
    private final class Item implements Describer, LevelSetter
    {
        private Describable[] children;
        private String label;
        public UnitComponentType kind;
        private Severity style;
        public Poll info;
        public boolean idle;
        public String subtitle;
        public Describable node;
        private JPanel panel;
        private boolean hovered;
        private boolean selected;
        private final ComponentBuilder owner;

        /**
         * Starts at NORMAL style, so getEffectiveStyle never sees null before setItemStyle is
         * called.
         */
        public Item(final Describable node) {
            this.owner = ComponentBuilder.this;
            this.style = Severity.NORMAL;
            this.node = node;
        }

        public final void setChildren(final DataSource[] array) {
            this.children = array;
        }

        public final void setSelected(final boolean selected) {
            this.selected = selected;
        }

        public final void setHovered(final boolean hovered) {
            this.hovered = hovered;
        }

        public final void setLabel(final String label) {
            this.label = label;
        }

        public final void setKind(final UnitComponentType kind) {
            this.kind = kind;
        }

        public final void setInfo(final Poll info) {
            this.info = info;
        }

        public final void setSubtitle(final String subtitle) {
            this.subtitle = subtitle;
        }

        public final void setIdle(final boolean idle) {
            this.idle = idle;
        }

        public final void setAttributes(final IconItem[] array) {
        }

        /**
         * Null is rejected so the effective style is always non-null.
         */
        public final void setItemStyle(final Severity style) {
            Preconditions.requireNotNull(style);
            this.style = style;
        }

        /**
         * Needs both a kind and poll info; a null kind throws NullPointerException here.
         */
        public final boolean isDisplayable() {
            return this.kind.isInstallable() && this.info != null;
        }

        /**
         * Built once on first call and cached. Style, hover or label changes made later do not
         * change the header colour or text already built.
         */
        public final JComponent getComponent() {
            if (this.panel == null) {
                final JPanel header = this.buildHeader();
                final JLabel label = new JLabel(this.label);
                label.setFont(UiTheme.getHeadingFont());
                this.panel = new JPanel(new GridBagLayout());
                // Fans put the label below the icon; outdoor units show no label.
                if (this.kind == UnitComponentType.FAN) {
                    this.panel.add(header, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 0, new Insets(1, 0, 0, 0), 0, 0));
                    this.panel.add(label, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
                }
                else {
                    // Non-fan layout puts the header in column 0. The label goes in column 1 with
                    // weightx 1.0 so it takes the extra width.
                    this.panel.add(header, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
                    if (this.kind != UnitComponentType.ODU) {
                        this.panel.add(label, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(0, 2, 0, 0), 0, 0));
                    }
                }
                this.panel.setCursor(ComponentBuilder.getCursor());
                // Clicks anywhere in the panel go to the owner's shared ClickBehavior for this
                // node.
                ComponentUtil.addMouseListenerToAll(this.panel, new ClickForwarder(this.node, ComponentBuilder.getListener(this.owner)));
            }
            return this.panel;
        }

        /**
         * Header background and tooltips use the effective style at build time.
         */
        private JPanel buildHeader() {
            final Severity style = this.getEffectiveStyle();
            final JLabel icon = new JLabel(this.kind.getSmallIcon());
            icon.setToolTipText(style.getDescription());
            final JPanel panel = new JPanel(new GridBagLayout());
            panel.setBackground(style.color);
            panel.setToolTipText(style.getDescription());
            panel.add(icon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
            return panel;
        }

        /**
         * Returns a new empty list when no children were set. Otherwise it returns a fixed-size
         * list over the array.
         */
        public final Collection getChildren() {
            if (this.children == null) {
                return new ArrayList();
            }
            return Arrays.asList(this.children);
        }

        /**
         * While hovered or selected, the item reports NORMAL whatever severity it was given.
         */
        public final Severity getEffectiveStyle() {
            return this.isHighlighted() ? Severity.NORMAL : this.style;
        }

        private boolean isHighlighted() {
            return this.hovered || this.selected;
        }

        public static boolean isItemHighlighted(final Item item) {
            return item.isHighlighted();
        }
    }
}
