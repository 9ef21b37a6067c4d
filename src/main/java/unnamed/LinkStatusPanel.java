/*
 * Swing panel for one port. Its top row holds a state label and icon, a text-source label, and
 * LINK and AUTO badges colored green or red. Below it is a detail grid that stays hidden until
 * update asks for it. setState fixes the port. setNode binds a node whose link and auto values
 * recolor the badges whenever they change. update switches which detail labels show and fills in
 * their text. setState must come before setNode, whose assertion compares the node's port with the
 * stored one.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LinkStatusPanel extends BasePanel {
    private final JLabel linkLabel = new JLabel(" LINK ");
    private final JLabel autoLabel = new JLabel(" AUTO ");
    private final JLabel iconLabel = new JLabel();
    private final TextSourceLabel sourceLabel = new TextSourceLabel();
    private final JLabel rwprTitle = new JLabel("RWPR:");
    private final JLabel rwprValue = new JLabel("RWPR:");
    private final JLabel disabledLabel = new JLabel("Disabled");
    private final JLabel transitionsTitle = new JLabel("Transitions:");
    private final JLabel transitionsValue = new JLabel("0");
    private final JLabel costTitle = new JLabel("Cost to Root:");
    private final JLabel costValue = new JLabel();
    private final JLabel rootTitle = new JLabel("To Root");
    /**
     * Shows the port's label and icon, set by setState.
     */
    private JLabel statusLabel = new JLabel();
    /**
     * Hidden from construction until update is called with showRSTP true.
     */
    private BasePanel detailPanel = new BasePanel();
    /**
     * Last node passed to setNode, so a repeat call with the same node is ignored.
     */
    private ManagedValueNode node;
    private EthernetPort state;

    /**
     * Builds the whole layout first, then shows the given port's label and icon.
     */
    public LinkStatusPanel(EthernetPort state) {
        this();
        setState(state);
    }

    /**
     * Builds two stacked rows: statusPanel on top and detailPanel below, with detailPanel starting
     * hidden. Labels added to the panels are never removed; update only changes their visibility
     * and text.
     */
    public LinkStatusPanel() {
        statusLabel.setVerticalTextPosition(JLabel.CENTER);

        linkLabel.setBorder(BorderFactory.createLineBorder(Color.black));
        autoLabel.setBorder(BorderFactory.createLineBorder(Color.black));

        // Gives the two numeric labels a fixed 40 by 10 preferred size, so GridBagLayout sizes
        // those cells from it rather than from the digits shown.
        transitionsValue.setPreferredSize(new Dimension(40, 10));
        costValue.setPreferredSize(new Dimension(40, 10));

        // A JLabel paints its background only when opaque, which colorize relies on for the
        // badges.
        statusLabel.setOpaque(true);
        linkLabel.setOpaque(true);
        autoLabel.setOpaque(true);
        transitionsValue.setOpaque(true);

        linkLabel.setFont(Fonts.base());
        autoLabel.setFont(Fonts.base());
        iconLabel.setFont(Fonts.base());
        sourceLabel.setFont(Fonts.base());
        statusLabel.setFont(Fonts.title());

        rwprTitle.setFont(Fonts.base());
        rwprValue.setFont(Fonts.base());
        rootTitle.setFont(Fonts.base());
        costTitle.setFont(Fonts.base());
        costValue.setFont(Fonts.base());
        disabledLabel.setFont(Fonts.base());
        transitionsTitle.setFont(Fonts.base());
        transitionsValue.setFont(Fonts.base());

        // status panel - left
        BasePanel statusPanel = new BasePanel();
        statusPanel.setOpaque(true);
        statusPanel.setBackground(Palette.get("SecondaryThree"));
        statusPanel.setLayout(new GridBagLayout());
        statusPanel.add(statusLabel, LayoutConstraints.cellAt(0, 0, new Insets(0, 2, 0, 6)));
        statusPanel.add(iconLabel, LayoutConstraints.cellAt(1, 0, new Insets(0, 0, 0, 6)));
        statusPanel.add(sourceLabel, LayoutConstraints.cellAt(2, 0, new Insets(0, 0, 0, 6)));
        // An empty JPanel sits in column 3, between the source text and the two badges.
        statusPanel.add(new JPanel(), LayoutConstraints.cell(3, 0));
        statusPanel.add(linkLabel, LayoutConstraints.cellFill(4, 0, new Insets(2, 0, 2, 6)));
        statusPanel.add(autoLabel, LayoutConstraints.cellFill(5, 0, new Insets(2, 0, 2, 2)));

        detailPanel.setVisible(false);
        detailPanel.setOpaque(true);
        detailPanel.setBackground(Palette.get("SecondaryThree"));
        detailPanel.setLayout(new GridBagLayout());
        // Row 0 holds rwprValue and rootTitle, with rootTitle spanning four columns.
        detailPanel.add(rwprValue,
                LayoutConstraints.span(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 15, 0, 0)));

        detailPanel.add(rootTitle,
                LayoutConstraints.span(1, 0, 4, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0)));

        detailPanel.add(rwprTitle,
                LayoutConstraints.span(0, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 15, 0, 0)));

        detailPanel.add(disabledLabel,
                LayoutConstraints.span(1, 1, 1, 1, 2.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 3, 0, 0)));

        // costTitle spans columns 0 and 1 of row 1, the same cells as rwprTitle and disabledLabel.
        // update never shows both groups at once: root shows the cost pair, and not root shows the
        // other pair.
        detailPanel.add(costTitle,
                LayoutConstraints.span(0, 1, 2, 1, 2.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 16, 0, 0)));

        detailPanel.add(costValue,
                LayoutConstraints.span(2, 1, 1, 1, 2.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 3, 0, 0)));

        detailPanel.add(transitionsTitle,
                LayoutConstraints.span(3, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 6, 0, 0)));

        detailPanel.add(transitionsValue,
                LayoutConstraints.span(4, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 3, 0, 0)));

        setOpaque(true);
        setLayout(new GridBagLayout());
        add(statusPanel, LayoutConstraints.cell(0, 0));
        add(detailPanel, LayoutConstraints.cell(0, 1));
        // An empty panel in row 2 sits below the status and detail rows.
        add(new JPanel(), LayoutConstraints.gridCell(0, 2, 0, 0));
    }

    /**
     * Stores the port and copies its label and icon into statusLabel. A null port throws on the
     * label read.
     */
    public final void setState(EthernetPort state) {
        this.state = state;
        statusLabel.setText(state.label);
        statusLabel.setIcon(state.icon);
    }

    /**
     * Binds the panel to a node. For a new node, it attaches listeners that recolor the LINK and
     * AUTO badges on each value change, colors both badges now, and shows AUTO only if
     * isVisibleAuto is true. It also points the source label at the node's text source. Listeners
     * attached for an earlier node stay attached, and when they fire they redraw from the current
     * node.
     */
    public final void setNode(ManagedValueNode node) {
        if (node == this.node) {
            return;
        }
        this.node = node;
        // The node must belong to the port given to setState. This is only checked when assertions
        // are enabled.
        assert node.getPort() == state;

        node.getLinkParam().addListener(new ValueListener() {
            public final void valueChanged(ValueChangeEvent event) {
                LinkStatusPanel.refreshLink(LinkStatusPanel.this);
            }
        });
        // Colors the badge right after its listener is attached, so it shows the current value
        // before any change event arrives.
        updateLinkLabel();
        autoLabel.setVisible(node.isVisibleAuto());
        node.getAutoParam().addListener(new ValueListener() {
            public final void valueChanged(ValueChangeEvent event) {
                LinkStatusPanel.refreshAuto(LinkStatusPanel.this);
            }
        });
        updateAutoLabel();
        sourceLabel.setSource(this.node.getTextSource());
    }

    private void updateAutoLabel() {
        colorize(autoLabel, node.getAutoParam().getValue());
    }

    private void updateLinkLabel() {
        colorize(linkLabel, node.getLinkParam().getValue());
    }

    /**
     * Shows the detail grid only when showRSTP is true. When root is true, it shows rwprValue,
     * rootTitle and the cost pair. When root is false, it shows rwprTitle and the role's label.
     * Transitions show unless role is DISABLED. For example, role DISABLED with root false shows
     * only rwprTitle and the role label in row 1. All texts are set even on hidden labels, so a
     * later visibility change shows current values.
     */
    public final void update(boolean showRSTP, PortRole role, long transitions,
                             boolean root, int cost, SelectedMode rate) {
        boolean showTransitions = !role.equals(PortRole.DISABLED);

        detailPanel.setVisible(showRSTP);

        rwprTitle.setVisible(!root);
        rwprValue.setVisible(root);
        rootTitle.setVisible(root);
        disabledLabel.setVisible(!root);

        costTitle.setVisible(root);
        costValue.setVisible(root);

        transitionsTitle.setVisible(showTransitions);
        transitionsValue.setVisible(showTransitions);

        disabledLabel.setText(role.label);
        costValue.setText(String.valueOf(cost));
        // For a rate labelled "X", the title reads "To Root X".
        rootTitle.setText(new StringBuffer().append("To Root ").append(rate.getLabel()).toString());
        transitionsValue.setText(String.valueOf(transitions));
    }

    /**
     * Green with black text for true, red with white text for false.
     */
    private static void colorize(JLabel label, boolean enabled) {
        if (enabled) {
            label.setBackground(Color.GREEN);
            label.setForeground(Color.BLACK);
        } else {
            label.setBackground(Color.RED);
            label.setForeground(Color.WHITE);
        }
    }

    /**
     * Static entry point called by the link listener registered in setNode.
     */
    public static void refreshLink(LinkStatusPanel panel) {
        panel.updateLinkLabel();
    }

    /**
     * Static entry point called by the auto listener registered in setNode.
     */
    public static void refreshAuto(LinkStatusPanel panel) {
        panel.updateAutoLabel();
    }

}
