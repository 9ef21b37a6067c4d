/*
 * Builds a bordered GridBagLayout panel with a "Legend:" label in cell (0, 0). Each added series
 * becomes an entry made of a black-bordered color swatch and the series label. The entry is placed
 * at position series.ordinal + 1: down column 0 when the orientation is HORIZONTAL, otherwise
 * along row 0. Ordinal 3 gets a wider gap before it.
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

/**
 * Panel with a legend of color-coded series.
 */
public final class LegendPanel {
    // orientation
    public static int VERTICAL = 1;
    /**
     * Public, non-final statics; addEntry compares only against HORIZONTAL, so any other value
     * lays out like VERTICAL.
     */
    public static int HORIZONTAL = 0;
    
    // orientation
    private int orientation;
    
    public JPanel panel = new JPanel(new GridBagLayout());

    public LegendPanel(final int orientation) {
        this.orientation = orientation;
        
        this.panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(),
            BorderFactory.createEmptyBorder(6, 6, 6, 6)
        ));
        
        this.panel.add(
            new JLabel("Legend:"),  
            LayoutFactory.cell(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 12))
        );
    }
    
    public final void addEntry(final TrafficSeries series) {
        //----------------------------------------
        //  color panel
        //----------------------------------------
        
        JPanel entry = new JPanel(new GridBagLayout());
        JPanel colorPanel = new JPanel();
        colorPanel.setMinimumSize(new Dimension(12, 12));
        colorPanel.setBackground(series.color);
        colorPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
        
        entry.add(colorPanel, LayoutFactory.cell(0, 0));

        
        //----------------------------------------
        //  legend label
        //----------------------------------------
        entry.add(new JLabel(series.label),  LayoutFactory.fill(1, 0, new Insets(0, 3, 0, 0)));
        
        // check orientation
        if (this.orientation == HORIZONTAL) {
            // Row 0 holds the label, so the row is ordinal + 1; for example, ordinal 3 goes to row
            // 4 with 6 pixels above it. Two series with the same ordinal share one cell.
            int topInset = 0;
            if (series.ordinal == 3) {
                topInset = 6;
            }
            
            this.panel.add(entry, LayoutFactory.cell(0, series.ordinal + 1, new Insets(topInset, 0, 0, 0)));
        } else {
            // Column 0 holds the label, so the column is ordinal + 1; each entry is 8 pixels from
            // the previous one, and ordinal 3 is 28 pixels away.
            int leftInset = 8;
            if (series.ordinal == 3) {
                leftInset = 28;
            }
            
            this.panel.add(entry, LayoutFactory.cell(series.ordinal + 1, 0, new Insets(0, leftInset, 0, 0)));
        }
    }
}
