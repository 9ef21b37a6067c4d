/*
 * Shows one slot as a bordered Swing panel: a ValueCell on the left and, when the settings ask for
 * details, an HTML message comparing the expected and found component types, a status text and an
 * action button. The constructor fills in the message before the layout, so the button's text and
 * tooltip are set before it is added. Each setter for selection, highlight and dimming recomputes
 * the background from all three flags. The button stays hidden until addActionListener is called.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public final class SlotPanel implements NodeView {

   private final JPanel panel = new JPanel(new GridBagLayout());

   private final ValueCell entry;

   private final JLabel messageLabel = new JLabel();

   private final JLabel statusLabel = new JLabel();

   private final ValidationSettings slot;

   private boolean selected;

   private boolean highlighted;

   private boolean dimmed;

   public static final Border slotBorder;

   public static final Color backgroundColor;

   private JButton expectButton = new JButton();

   private boolean buttonVisible = true;

   private final JPanel contentPanel = new JPanel(new BorderLayout());

   public SlotPanel(
      Icon icon, String title, UnitComponentType expected, UnitComponentType found, ValidationSettings settings) {
      super();
      this.slot = settings;
      this.entry = new ValueCell(settings, title, icon);
      this.contentPanel.setOpaque(false);
      this.updateMessage(expected, found);
      this.layoutComponents();
      this.setStyle(Severity.DEFAULT);
      this.updateBackground();
   }

   private void updateMessage(UnitComponentType expected, UnitComponentType found) {
      this.messageLabel.setFont(UiTheme.getBodyFont());
      StringBuffer html;
      (html = new StringBuffer()).append("<html>");
      this.expectButton.setVisible(false);
      // When the types are equal the message only names the type as new, and clearing
      // buttonVisible keeps addActionListener from ever showing the button.
      if (expected == found) {
         html.append("<b>New:</b> ");
         html.append(expected.variant);
         this.buttonVisible = false;
      } else {
         this.expectButton.setFont(UiTheme.getHeadingFont());
         this.expectButton.setMargin(new Insets(0, 4, 0, 4));
         String tooltip;
         // The three mismatch cases choose the message, button text and tooltip: a type expected
         // and nothing found (button offers an empty slot), one type expected and another found,
         // and empty expected but a type found (button offers the found type). The "but ..." tail
         // appears only for a slot that is not occupied, which is the same condition under which
         // layoutComponents adds the button.
         if (expected != UnitComponentType.NONE) {
            if (found == UnitComponentType.NONE) {
               html.append("Expecting a <b>");
               html.append(expected.variant);
               html.append("</b>");
               if (found != null) {
                  if (!this.slot.occupied) {
                     html.append("<br>");
                     html.append(" but the slot is empty.");
                  }

                  this.expectButton.setText("Expect empty slot");
               }

               tooltip = "Remove the missing component from the node configuration.";
            } else {
               html.append("Expecting a <b>");
               html.append(expected.variant);
               html.append("</b>");
               if (found != null) {
                  if (!this.slot.occupied) {
                     html.append(" but<br>found a <b>");
                     html.append(found.variant);
                     html.append("</b>.");
                  }

                  this.expectButton.setText("Expect " + found.variant);
               }

               tooltip = "Replace the missing component with the discovered component in the node configuration.";
            }
         } else {
            assert found != UnitComponentType.NONE;

            html.append("Expecting the slot to be <b>empty</b>");
            if (found != null) {
               if (!this.slot.occupied) {
                  html.append(" but<br>found a <b>");
                  html.append(found.variant);
                  html.append("</b>.");
               }

               this.expectButton.setText("Expect " + found.variant);
            }

            tooltip = "Add the discovered component to the node configuration.";
         }

         this.setTooltipText(tooltip);
         // pin the button to the size computed for its current text
         Dimension preferredSize = this.expectButton.getPreferredSize();
         this.expectButton.setPreferredSize(preferredSize);
      }

      html.append("</html>");
      this.messageLabel.setText(html.toString());
   }

   private void setTooltipText(String text) {
      // Putting the text in a 200-pixel table cell makes Swing's HTML renderer wrap long tooltips
      // instead of drawing one wide line.
      this.expectButton
         .setToolTipText("<html><table><tr><td width=\"200\">" + text + "</td></tr></table></html>");
   }

   private void layoutComponents() {
      this.panel.setBorder(slotBorder);
      JComponent entryComponent;
      // Column 0 holds the value cell across three rows, anchored NORTH with vertical fill and all
      // of the vertical weight, so it runs the full height.
      this.panel
         .add(
            entryComponent = this.entry.component,
            new GridBagConstraints(0, 0, 1, 3, 0.0, 1.0, 11, 3, new Insets(0, 0, 0, 0), 0, 0)
         );
      if (this.slot.showDetails) {
         entryComponent.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY));
         // Column 1 spans rows 0 and 1 and takes all of the horizontal weight, anchored NORTHWEST;
         // when messages are off, an empty label holds the cell so column 2 stays at the right
         // edge.
         this.panel
            .add(
               this.slot.showMessage ? this.messageLabel : new JLabel(),
               new GridBagConstraints(1, 0, 1, 2, 1.0, 0.0, 18, 0, new Insets(0, 3, 0, 2), 0, 0)
            );
         // The status text sits at the top right of column 2 (anchor NORTHEAST).
         this.panel
            .add(
               this.statusLabel,
               new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, 12, 0, new Insets(0, 0, 0, 2), 0, 0)
            );
         if (!this.slot.occupied) {
            // The button goes under the status text, anchored SOUTHWEST, and only for a slot that
            // is not occupied.
            this.panel
               .add(
                  this.expectButton,
                  new GridBagConstraints(2, 1, 1, 1, 0.0, 1.0, 16, 0, new Insets(0, 0, 2, 2), 0, 0)
               );
         }
      }
   }

   public final void setDetailComponent(JComponent component) {
      this.contentPanel.removeAll();
      this.contentPanel.add(component, "Center");
   }

   @Override
   public final JComponent getComponent() {
      return this.panel;
   }

   @Override
   public final void setSelected(boolean selected) {
      this.selected = selected;
      this.updateBackground();
   }

   @Override
   public final void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
      this.updateBackground();
   }

   private void updateBackground() {
      // Selected wins over highlighted, which wins over the default white; dimming then darkens
      // whichever color was chosen. For example, selected and dimmed gives a darker PrimaryTwo.
      Color color = this.selected
         ? UiTheme.getColor("PrimaryTwo")
         : (this.highlighted ? UiTheme.getColor("PrimaryThree") : backgroundColor);
      if (this.dimmed) {
         color = color.darker();
      }

      this.panel.setBackground(color);
   }

   @Override
   public final void setSpacing(int spacing) {
   }

   @Override
   public final void setLayoutMode(int mode) {
   }

   @Override
   public final void setStyle(Severity severity) {
      this.entry.setSeverity(severity);
   }

   @Override
   public final void setSelectedFlag(boolean dimmed) {
      // The flag stored here is the dimming state read by updateBackground, kept apart from
      // selected.
      this.dimmed = dimmed;
      this.updateBackground();
   }

   @Override
   public final void addClickListener(MouseListener listener) {
   }

   @Override
   public final void addActionListener(ActionListener listener) {
      // Shows the button only if updateMessage left buttonVisible set, meaning the expected and
      // found types differ; each call adds one more listener.
      this.expectButton.setVisible(this.buttonVisible);
      this.expectButton.addActionListener(listener);
   }

   @Override
   public final void clearText(String text) {
      this.statusLabel.setFont(UiTheme.getMediumFont());
      this.statusLabel.setText(text);
   }

   @Override
   public final void updateCells(SelectionModel model, Object key, Object value) {
      model.register(key, this, value);
      this.addClickListener(new ValueChangedEvent(model, key));
   }

   @Override
   public final JComponent getNameComponent() {
      return null;
   }

   @Override
   public final NodeView getChild() {
      return this;
   }

   static {
      // Shared by every slot panel: a gray one-pixel line border, and white as the unselected
      // background.
      slotBorder = BorderFactory.createLineBorder(Color.GRAY);
      backgroundColor = Color.WHITE;
   }
}
