package unnamed;

import java.awt.Dimension;

/**
 * How the cells of a unit diagram are drawn. One instance is shared by the cells of a diagram, and
 * TreeViewBuilder sets the per-leaf fields just before it builds each leaf.
 */
public class ValidationSettings {
    // Compact cells show no detail components and no type label beside the name.
    public boolean compact;
    // Gap in pixels between neighbouring cells.
    public int spacing = 4;
    // Fixed size of the root cell; null leaves it at its preferred size.
    public Dimension cellSize;
    // The size of a unit's diagram (its title over a row for each of its parts) where none is shown.
    public static final Dimension DEFAULT_SIZE = new Dimension(200, 120);
    // Plain text instead of HTML, and the smaller ODU icon.
    public boolean plainText;
    public boolean showLabels;
    // Set per leaf: the unit is redundant (FAN, NPC) or takes the full row (NCC, ODU).
    public boolean redundant;
    public boolean fullWidth;
    // When false, cells built for a leaf's own parts get a copy without emphasis.
    public boolean propagate = true;
    public boolean emphasized = true;
    public boolean bordered = true;
    public boolean showNameLabel = true;
    public boolean hideValue;
    public boolean nameOnly;
    public boolean padColumns;
    public boolean wideColumns;
    // For slot cells: the slot holds a unit, whether to show the details and the message.
    public boolean occupied;
    public boolean showDetails = true;
    public boolean showMessage = true;
    // Room kept around the diagram, and whether it may grow or scroll.
    public int margin;
    public boolean resizable = true;
    public boolean scrollable = true;

    public ValidationSettings() {
    }

    public ValidationSettings(boolean compact) {
        this.compact = compact;
    }

    public ValidationSettings(ValidationSettings other) {
        compact = other.compact;
        spacing = other.spacing;
        cellSize = other.cellSize;
        plainText = other.plainText;
        showLabels = other.showLabels;
        redundant = other.redundant;
        fullWidth = other.fullWidth;
        propagate = other.propagate;
        emphasized = other.emphasized;
        bordered = other.bordered;
        showNameLabel = other.showNameLabel;
        hideValue = other.hideValue;
        nameOnly = other.nameOnly;
        padColumns = other.padColumns;
        wideColumns = other.wideColumns;
        occupied = other.occupied;
        showDetails = other.showDetails;
        showMessage = other.showMessage;
    }
}
