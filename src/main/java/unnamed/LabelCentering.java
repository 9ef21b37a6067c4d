package unnamed;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;

/**
 * Keeps a lock icon centred over a link line. The constructor adds the label to the panel's
 * diagram panel and centres it, and the move and resize callbacks re-centre it whenever the link's
 * bounds change.
 */
public final class LabelCentering extends ComponentAdapter {
   private final OnlineLockPanel panel;
   private final LinkLine link;
   private JLabel lockLabel;

   public LabelCentering(OnlineLockPanel panel, LinkLine who) {
      this.panel = panel;
      this.link = who;
      this.lockLabel = new JLabel(OnlineLockPanel.getLockIcon(this.panel)) {
         public final void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            // Disabling the label also hides it.
            this.setVisible(enabled);
         }
      };
      OnlineLockPanel.getDiagramPanel(this.panel).add(this.lockLabel);
      // centerLabel reads getSize, so without this step the label would still have zero size and
      // sit off centre by half its icon.
      this.lockLabel.setSize(this.lockLabel.getPreferredSize());
      this.centerLabel();
   }

   private void centerLabel() {
      Rectangle bounds = this.link.getBounds();
      Dimension labelSize = this.lockLabel.getSize();
      // For example, bounds x 100 and width 60 with a label width of 16 give x = 100 + 44/2 = 122.
      this.lockLabel.setLocation(bounds.x + (bounds.width - labelSize.width) / 2, bounds.y + (bounds.height - labelSize.height) / 2);
   }

   public final void componentMoved(ComponentEvent event) {
      this.centerLabel();
   }

   public final void componentResized(ComponentEvent event) {
      this.centerLabel();
   }
}
