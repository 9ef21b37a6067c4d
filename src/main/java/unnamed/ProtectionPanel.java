/*
 * Builds the Swing view of one protection node: a header with icon, name, type label and detail,
 * the child cells stacked beside it, and a side panel of up to three circuit boxes when there is a
 * non-auxiliary primary circuit. The constructor builds the header and the primary box, then
 * relayout places everything in the outer grid. addSecondaryBox and addTertiaryBox later add boxes
 * to that side panel. The selection, hover and background colours feed refreshColors, which
 * recolours the outer panel. setSpacing and setLayoutMode re-run relayout, and setSpacing also
 * passes the position down to every child cell.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * ProtectionCell that lays out a header and a series of child cells, with
 * optional circuit boxes beside them.
 */
public final class ProtectionPanel implements ProtectionCell {

    public static final Color selectedColor = new Color(12632240);
    
    /** Default color for background. */
    public static final Color defaultColor = new Color(11579552);

    /**
     * Header panel with the icon, name and type label.
     */
    private final JPanel iconPanel = new JPanel(new GridBagLayout());
        
    /**
     * Outer panel that is returned as this cell's component.
     */
    private final CellPanel contentPanel = new CellPanel();
    
    /**
     * The icon representing this element.
     */
    private final JLabel iconLabel = new JLabel();
    
    /**
     * The text for the element.
     */
    private final IconNamePanel nameField = new IconNamePanel();
    
    /**
     * The protection type label.
     */
    private final JLabel typeLabel = new JLabel();
    
    /**
     * Holder of the detail component.
     */
    private final JPanel detailHolder = new JPanel(new BorderLayout());
    
    /**
     * Header insets chosen by relayout for the current layout mode.
     */
    private Insets insets;
    
    /**
     * Panel that holds the circuit boxes.
     */
    private JPanel partnerPanel;
    
    /**
     * Set by setSpacing; 3 places the circuit boxes left of the child cells, and any other value
     * places them to the right.
     */
    private int labelPosition = 4;
    
    /**
     * 1 puts the header above the child cells; any other value puts it below them.
     */
    private int layoutMode = 1;
    
    /**
     * Child cells, laid out in column 1 at one grid row each, starting at row 1.
     */
    private ProtectionCell[] cells;
    
    private boolean selectedFlag;
    
    private boolean hoverFlag;   
 
    private Color backgroundColor = defaultColor;
    
    /** The current display settings. */
    private final ValidationSettings context;

    /**
     * Created only for a non-null primary circuit whose signal type is not AUXILIARY; getChild
     * also returns it.
     */
    private CircuitCell primaryBox;

    private CircuitCell secondaryBox;

    private CircuitCell tertiaryBox;

    public int index;

    /**
     * Creates a new ProtectionPanel object.
     *
     * @param icon             the icon to use
     * @param protection       the protection type
     * @param customName       the custom name for the protection
     * @param detail           the detail text for the protection
     * @param typeText         the text of the type label
     * @param primaryCircuit   primary circuit; can be null
     * @param cells            array of child cells
     * @param cellSize         the cell size as a dimension
     * @param context          the settings context
     * @param index            the index of this panel
     */
    public ProtectionPanel(
            Icon icon,
            ProtectionType protection,
            String customName,
            String detail,
            String typeText,
            Circuit primaryCircuit,
            ProtectionCell[] cells,
            Dimension cellSize,
            ValidationSettings context, int index)
    {
        this.context = context;
        this.index = index;
        setCells(cells);
        initHeader(icon, protection, customName, detail, typeText);
        // The primary box, and with it the side panel, exists only for a non-null, non-auxiliary
        // primary circuit.
        boolean greatCircuit = false;
        if(primaryCircuit != null) {
            greatCircuit = primaryCircuit.getSignalType() != SignalType.AUXILIARY;
        }
        if(greatCircuit) {
            addPrimaryBox(protection,primaryCircuit);
        }
        setCellSize(cellSize);
        refreshColors();
        // Runs after the side panel is created so that relayout can place it.
        relayout();
    }

    /**
     * Returns only the boxes that exist, in primary, secondary, tertiary order, giving zero to
     * three entries.
     */
    public final CircuitCell[] getBoxes() {
        List boxes = new ArrayList();

        addIfPresent(primaryBox,boxes);
        addIfPresent(secondaryBox,boxes);
        addIfPresent(tertiaryBox,boxes);

        return (CircuitCell[])boxes.toArray(new CircuitCell[boxes.size()]);
    }

    private static void addIfPresent(CircuitCell box,List boxes) {
        if(box != null) {
            boxes.add(box);
        }
    }

    private void setCells(ProtectionCell[] cells) {

        this.cells = cells;
        // With two or more children the last one gets layout mode 2; a ProtectionPanel child then
        // puts its header below its own cells.
        if(this.cells.length > 1) {
            this.cells[cells.length - 1].setLayoutMode(2);
        }
    }

    private void setCellSize(Dimension cellSize) {
        
        contentPanel.cellSize = cellSize;
        contentPanel.setBorder(new PanelBorder(3));
        contentPanel.setOpaque(false);

    }

    private void addPrimaryBox(ProtectionType protectionType,Circuit primaryCircuit) {
        // Grid of circuit boxes: the secondary box at row 0, the primary at row 1 taking the
        // vertical space, and the tertiary at row 2.
        partnerPanel = new BasePanel(new GridBagLayout());
        partnerPanel.setBackground(contentPanel.getBackground());
        partnerPanel.setOpaque(false);

        primaryBox = new CircuitCell(protectionType, primaryCircuit, context.compact);
        partnerPanel.add(primaryBox.panel,
            new GridBagConstraints(0, 1, 1, 1, 0.0D, 1.0D, GridBagConstraints.NORTHWEST,
            GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    private void initHeader(Icon icon,
            ProtectionType protectionType,
            String customName,
            String detail,
            String typeText)
    {
        iconLabel.setName("iconLabel");
        iconLabel.setOpaque(false);
        iconLabel.setIcon(icon);
        nameField.maxNameWidth = 235;
        nameField.setCustomName(customName);
        nameField.setDetail(detail);
        typeLabel.setName("typeLabel");
        typeLabel.setFont(UiTheme.getMediumFont());
        typeLabel.setOpaque(false);
        typeLabel.setText(typeText);
        detailHolder.setOpaque(false);
        iconPanel.setOpaque(false);
        iconPanel.add(iconLabel,
                new GridBagConstraints(0, 0, 1, 2, 0.0D, 0.0D,
                GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 3), 0, 0));
        iconPanel.add(nameField,
                new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 6), 0, 0));
        // Unprotected nodes get no type label. Compact mode puts the label right of the name on
        // row 0; otherwise it sits under the name on row 1, and the icon spans both rows.
        if(protectionType != ProtectionType.NON_PROTECTED) {
            if(context.compact) {
                iconPanel.add(typeLabel,
                        new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D,
                        GridBagConstraints.EAST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            else {
                iconPanel.add(typeLabel,
                        new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
        }
        // The detail holder is placed only outside compact mode, so in compact mode
        // setDetailComponent shows nothing.
        if(!context.compact) {
            iconPanel.add(detailHolder,
                    new GridBagConstraints(2, 0, 1, 2, 0.0D, 0.0D,
                    GridBagConstraints.EAST,
                    GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

    }

    /**
     * Ignored in compact mode and for a circuit without children. Requires the side panel, which
     * exists only when the constructor made a primary box. The box goes above the primary box,
     * with spacing below it.
     */
    public final void addSecondaryBox(Circuit secondaryCircuit) {
        if(context.compact) {
            return;
        }
        if(secondaryCircuit.getChildCount() != 0) {
            secondaryBox = new CircuitCell(secondaryCircuit, context.compact, false);
            partnerPanel.add(secondaryBox.panel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, context.spacing, 0), 0, 0));
        }
    }

    /**
     * Same rules as addSecondaryBox; this box goes below the primary box, with spacing above it.
     */
    public final void addTertiaryBox(Circuit tertiaryCircuit) {
        if(context.compact) {
            return;
        }
        if(tertiaryCircuit.getChildCount() != 0) {
            tertiaryBox = new CircuitCell(tertiaryCircuit, context.compact, false);
            partnerPanel.add(tertiaryBox.panel,
                    new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(context.spacing, 0, 0, 0), 0, 0));
        }
    }

    public final JComponent getComponent() {
        return contentPanel;
    }

    /**
     * Each call re-adds the same components with new constraints; Container.add first removes a
     * child from its current parent, so the latest constraints replace the earlier ones.
     */
    private void relayout() {
        int row;
        if(layoutMode == 1) {
            row = 0;
            insets = new Insets(-2, 2, 2, 0);
        }
        else {
            // Example: with three cells in rows 1 to 3, the header goes to row 4.
            row = cells.length + 1;
            insets = new Insets(2, 2, 0, 0);
        }

        // The spacing sits on the side that faces the cells: to the right of a box column at 0, or
        // to the left of one at 2.
        int labelColumn;
        int leftInset = 0;
        int rightInset = 0;
        // label position 3 puts the partner panel in the first column
        if(labelPosition == 3) {
            labelColumn = 0;
            rightInset = context.spacing;
        }
        else {
            labelColumn = 2;
            leftInset = context.spacing;
        }

        // The header spans all three columns and takes the horizontal stretch.
        contentPanel.add(iconPanel,new GridBagConstraints(0, row, 3, 1, 1.0D, 0.0D,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                insets, 0, 0));
        for(int i = 0; i < cells.length; i++) {
            // Every cell except the first gets context.spacing above it.
            contentPanel.add(cells[i].getComponent(),
                    new GridBagConstraints(1, i + 1, 1, 1, 1.0D, 0.0D,
                    GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, new Insets(i == 0 ? 0
                    : context.spacing, 0, 0, 0), 0, 0));
        }

        if(partnerPanel != null) {
            int startColumn = labelColumn;
            // The side panel spans the child rows; with no children this is 0, which
            // GridBagConstraints reads as REMAINDER.
            int numberRows = cells.length;
            int startRow = 1;
            int resizeX = 0;
            int resizeY = 0;
            contentPanel.add(partnerPanel,new GridBagConstraints(startColumn, startRow,
                1, numberRows, resizeX, resizeY,
                GridBagConstraints.NORTHWEST,
                GridBagConstraints.VERTICAL, new Insets(0, leftInset, 0, rightInset),
                0, 0));
        }
    }

    /**
     * Sets the selected state and refreshes the colors.
     *
     * @param flag  true if selected
     */
    public final void setSelected(boolean flag) {
        selectedFlag = flag;
        refreshColors();
    }
    
    public final void setHighlighted(boolean flag) {
        hoverFlag = flag;
        refreshColors();
    }
    
    /**
     * Priority goes to selected, then hovered, then the stored background colour; the foreground
     * is that colour darkened twice.
     */
    private void refreshColors() {

        Color color;
        if(selectedFlag) {
            color = UiTheme.getColor("PrimaryTwo");
        }
        else if(hoverFlag) {
            color = UiTheme.getColor("PrimaryThree");
        }
        else {
            color = backgroundColor;   
        }

        contentPanel.setForeground(color.darker().darker());
        contentPanel.setBackground(color);
    }

    /**
     * Stores the position, passes it down recursively through every child cell, then re-places
     * this panel's components.
     */
    public final void setSpacing(int position) {
        
        this.labelPosition = position;
        for(int i = 0; i < cells.length; i++) {
            cells[i].setSpacing(labelPosition);
        }
        relayout();
    }

    public final void setLayoutMode(int mode) {
        layoutMode = mode;
        relayout();
    }

    /**
     * Replaces any previous detail component.
     */
    public final void setDetailComponent(JComponent detail) {
        detailHolder.removeAll();
        detailHolder.add(detail);
    }

    public final void setStyle(Severity severity) {

    }
    
    public final void setSelectedFlag(boolean flag) {

    }

    /**
     * Clicks anywhere on the outer panel reach the listener, and the panel shows a hand cursor.
     */
    public final void addClickListener(MouseListener listener) {
        contentPanel.addMouseListener(listener);
        contentPanel.setCursor(UiTheme.handCursor);
    }

    public final void clearText(String text) {
        
        nameField.hideCustomName();
    }

    /**
     * Only forwards to the children; this panel's own state is unchanged.
     */
    public final void updateCells(SelectionModel selection, Object leftSelection,
            Object rightSelection)
    {
        for(int i = 0; i < cells.length; i++) {
            ProtectionCell cell = cells[i];
            cell.updateCells(selection,leftSelection,rightSelection);
        }
    }

    /**
     * Sets the backgroundColor attribute of the ProtectionPanel object 
     * 
     * @param color  The new backgroundColor value
     */
    public final void setBackgroundColor(Color color) {
        this.backgroundColor = color;
        refreshColors();
    }

    /**
     * Gets the inner component that shows the name.
     * 
     * @return  the inner "name" component
     */
    public final JComponent getNameComponent() {
        return nameField;
    }

    /**
     * The primary circuit box, or null when the constructor did not create one.
     */
    public final ProtectionCell getChild() {
        return primaryBox;
    }
}
