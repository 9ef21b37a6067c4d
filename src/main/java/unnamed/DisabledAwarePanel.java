/*
 * Panel that paints its content and children only while enabled; when disabled it draws just its
 * border.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class DisabledAwarePanel extends JPanel {
  public DisabledAwarePanel(LayoutManager layout) {
      super(layout);
  }

  public final void paint(Graphics g) {
    // when disabled only the border is painted
    if(isEnabled()) {
        super.paint(g);
    }
    else {
        paintBorder(g);
    }
  }
}
