/*
 * Draws a ChannelReading as a panel with the name on the left and two small labels stacked on the
 * right. One instance serves every cell: getTableCellRendererComponent overwrites the three label
 * texts through setValues and returns the same panel each time. The repaint and firePropertyChange
 * overrides have empty bodies, so the property setters called on each render trigger none of the
 * superclass's repaint or property-change work.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer that draws channel readings in a table cell.
 */

public final class ChannelCellRenderer extends JPanel implements TableCellRenderer {
  private final JLabel nameLabel = new JLabel();

  private final JLabel valueLabel = new JLabel();

  private final JLabel unitLabel = new JLabel();

  private final JPanel leftPanel = new JPanel();

  private final JPanel rightPanel = new JPanel();

  public ChannelCellRenderer(Font initFont, Color initColor) {
    // Either argument being null throws before any child component is set up.
    if ((initFont == null) || (initColor == null))
      throw new NullPointerException();

    setFont(initFont);
    setForeground(initColor);

    // A non-opaque panel paints no background, so the table's own cell background shows behind the
    // labels.
    setOpaque(false);

    setLayout(new GridBagLayout());

    nameLabel.setFont(initFont);
    nameLabel.setForeground(initColor);

    // Value and unit labels share this 9-point font; only the name label uses the font passed in.
    Font summaryFont = new Font("Dialog", Font.PLAIN, 9);

    nameLabel.setForeground(initColor);
    valueLabel.setFont(summaryFont);
    valueLabel.setForeground(initColor);
    unitLabel.setFont(summaryFont);
    unitLabel.setForeground(initColor);

    leftPanel.setOpaque(false);
    rightPanel.setOpaque(false);

    // The name label sits in column 0 and spans all three rows, so it is centred against both
    // right-hand labels.
    add(nameLabel, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

    // Value is anchored to the top-right of row 0 and unit to the bottom-right of row 2 in the
    // same column.
    add(valueLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    add(unitLabel, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // This empty panel has the only vertical weight, so it takes the spare height in row 1 and
    // pushes value and unit apart.
    add(leftPanel, new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

    // This empty panel has the only horizontal weight, so it takes the spare width and pushes the
    // right-hand labels to the cell's right edge.
    add(rightPanel, new GridBagConstraints(1, 0, 1, 3, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  public final void repaint(long tm, int x, int y, int width, int height) {
  }

  public final void repaint(Rectangle r) {
  }

  public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
  }

  public final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
  }

  public final void repaint() {
  }

  /**
   * The cell value must be a ChannelReading: another type throws ClassCastException, and null
   * fails on the field read. Selection, focus, row and column are not used. When available, the
   * value label shows high and the unit label shows low, both via Double.toString (high 12.5 gives
   * "12.5"). Otherwise both show "---" and the name still appears.
   */
  public final Component getTableCellRendererComponent(JTable table, Object sensor, boolean isSelected, boolean hasFocus, int row, int column) {
    ChannelReading reading;
    ChannelCellRenderer renderer;
    String name;
    String value;
    String units;

    if ((reading = (ChannelReading) sensor).available) {
      renderer = this;
      name = reading.label;
      value = Double.toString(reading.high);
      units = Double.toString(reading.low);
    } else {
      renderer = this;
      name = reading.label;
      value = "---";
      units = "---";
    }

    renderer.setValues(name, value, units);

    // The same panel is returned for every cell, so the texts from the previous cell are always
    // replaced by setValues first.
    return this;
  }

  private void setValues(String name, String value, String units) {
    nameLabel.setText(name);
    valueLabel.setText(value);
    unitLabel.setText(units);
  }
}
