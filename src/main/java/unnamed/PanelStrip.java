/*
 * Groups several protection cells into one horizontal strip that acts as a single cell. Their
 * components share one GridBag row of the button panel, separated by spacer panels, and the first
 * cell hosts a shared content panel that holds the detail component. Selection, highlight, style,
 * the selected flag and click listeners go to every child, while text goes only to the first
 * child.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class PanelStrip implements ProtectionCell {
  public final ProtectionCell[] children;
  private final ValidationSettings config;
  private final JPanel buttonPanel = new JPanel(new GridBagLayout());
  private final JPanel contentPanel = new JPanel(new BorderLayout());
  
  public PanelStrip(ProtectionCell[] cells, ValidationSettings config) {
    this.children = cells;
    this.config = config;
    this.buttonPanel.setOpaque(false);
    this.contentPanel.setOpaque(false);
    this.setSpacing(4);
  }

  public final JComponent getComponent() {
    return this.buttonPanel;
  }

  public final void setSpacing(int colsPerCell) {
    // 3 and 4 are enforced only by the assert; any other value takes the right-to-left branch.
    assert colsPerCell == 3 || colsPerCell == 4;
    // The row is rebuilt on every call, so calling again with the other value reorders the cells.
    this.buttonPanel.removeAll();
    for (int i = 0; i < this.children.length; i++) {
      ProtectionCell cell = this.children[i];
      // 3 lays the cells out left to right, 4 right to left
      int col = (colsPerCell == 3 ? i : this.children.length-i-1)*2;
      JPanel spacer;
      if (col != 0) {
        (spacer = new JPanel()).setPreferredSize(new Dimension(this.config.spacing, 0));
        this.buttonPanel.add(spacer, new GridBagConstraints(col, 0, 1, 1, 0.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
      }
      if (i == 0) {
        // Only the first cell has horizontal weight, so it absorbs extra width; it also receives
        // the shared content panel.
        this.buttonPanel.add(cell.getComponent(), new GridBagConstraints(col+1, 0, 1, 1, 1.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        cell.setDetailComponent(this.contentPanel);
      }
      else {
        this.buttonPanel.add(cell.getComponent(), new GridBagConstraints(col+1, 0, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
        // Optional padding: an empty panel in row 1 beneath the cell, padded internally by 122 or
        // 110, widens that column.
        if (this.config.padColumns) {
          int width = this.config.wideColumns ? 122 : 110;
          this.buttonPanel.add(new JPanel(), new GridBagConstraints(col+1, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(0, 0, 0, 0), width, 0));
        }
      }
    }
  }

  public final void setLayoutMode(int mode) {}

  public final void setSelected(boolean enable) {
    for (int i = 0; i < this.children.length; i++) {
      ProtectionCell child;
      (child = this.children[i]).setSelected(enable);
    }
  }

  public final void setHighlighted(boolean visible) {
    for (int i = 0; i < this.children.length; i++) {
      ProtectionCell child;
      (child = this.children[i]).setHighlighted(visible);
    }
  }

  public final void setDetailComponent(JComponent panel) {
    this.contentPanel.removeAll();
    // Replaces any earlier detail; the content panel is shown inside the first cell.
    this.contentPanel.add(panel, "Center");
  }

  public final void setStyle(Severity theme) {
    for (int i = 0; i < this.children.length; i++)
      this.children[i].setStyle(theme);
  }

  public final void setSelectedFlag(boolean selected) {
    for (int i = 0; i < this.children.length; i++)
      this.children[i].setSelectedFlag(selected);
  }

  public final void clearText(String text) {
    this.children[0].clearText(text);
  }

  public final void addClickListener(MouseListener listener) {
    for (int i = 0; i < this.children.length; i++)
      this.children[i].addClickListener(listener);
  }

  /**
   * Registers this strip under the lane id, then gives every child a click listener built from the
   * same model and lane id.
   */
  public final void updateCells(SelectionModel component, Object laneIdRef, Object cardIdRef) {
    component.register(laneIdRef, this, cardIdRef);
    this.addClickListener(new ValueChangedEvent(component, laneIdRef));
  }

  public final JComponent getNameComponent() {
    return null;
  }

  public final ProtectionCell getChild() {
    return this.children[0];
  }
}
