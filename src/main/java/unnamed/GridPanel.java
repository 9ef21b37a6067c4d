/*
 * Lays out a group of protection cells in a two-column grid and passes each style change on to
 * every child cell. Most of the other ProtectionCell methods do nothing or return null. A detail
 * component goes into a separate border panel, which replaces any earlier one.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

public final class GridPanel implements ProtectionCell {
  private final ProtectionCell[] children;
  private final JPanel mainPanel = new JPanel(new GridBagLayout());
  private final JPanel borderPanel = new JPanel(new BorderLayout());

  public GridPanel(ProtectionCell[] cells) {
    children = cells;
    mainPanel.setOpaque(false);
    borderPanel.setOpaque(false);
    setSpacing(4);
  }

  public JComponent getComponent() {
    return mainPanel;
  }

  public void setSelected(boolean status) {
  }

  public void setLayoutMode(int mode) {
  }

  public void updateCells(SelectionModel highlighter, Object model, Object swap) {
  }

  public void setSelectedFlag(boolean status) {
  }

  public void setHighlighted(boolean flag) {
  }

  public JComponent getNameComponent() {
    return null;
  }

  public void setDetailComponent(JComponent component) {
    borderPanel.removeAll();
    borderPanel.add(component, BorderLayout.CENTER);
  }

  public ProtectionCell getChild() {
    return null;
  }

  public void addClickListener(MouseListener l) {
    mainPanel.addMouseListener(l);
    mainPanel.setCursor(UiTheme.handCursor);
  }

  public void setStyle(Severity severity) {
    for (int q = 0; q < children.length; q++) {
      children[q].setStyle(severity);
    }
  }

  public void clearText(String text) {
  }

  /**
   * Rebuilds the grid from scratch; mode is checked only by the assertion. With five cells, cell 0
   * spans row 0 and cells 1 to 4 go to (0,1), (1,1), (0,2) and (1,2). With four cells, row 0 stays
   * empty.
   */
  public void setSpacing(int mode) {
    assert mode == 3 || mode == 4;
    mainPanel.removeAll();
    // With an odd number of cells the first one spans both columns.
    int i = children.length & 1;
    if (i == 1)
      addCell(children[0], 0, 0, 2, 1);

    for (int q = 0; q < (children.length - i); q++)
      addCell(children[q + i], q & 1, q / 2 + 1, 1, 1);
  }

  /**
   * A cell outside the first row or column gets a 2-pixel inset above or to its left, so gaps
   * appear only between cells. Anchor 18 is NORTHWEST and fill 1 is BOTH.
   */
  private void addCell(ProtectionCell e, int x, int y, int w, int h) {
    int topMargin = (y == 0) ? 0 : 2;
    int leftMargin = (x == 0) ? 0 : 2;
    mainPanel.add(e.getComponent(),
            new GridBagConstraints(x, y, w, h, 1.0, 1.0, 18, 1, new Insets(topMargin, leftMargin, 0, 0), 0, 0));
  }
}
