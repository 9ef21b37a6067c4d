/*
 * Supplies fallback content for a report-period view: a panel that fills itself with the theme's
 * Unavailable colour, and small one-cell HTML tables for the unavailable and timeline-help
 * messages, written with the shared builder.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

public final class MessagePanel extends ReportPeriodBase {
  public MessagePanel() {
  }

  public DescribedComponent unavailablePanel = new DescribedComponent() {
    private Color color = UiTheme.getColor("Unavailable");

    public void paintComponent(Graphics g) {
      Graphics2D g2 = (Graphics2D)g;
      g2.setColor(this.color);
      g2.fillRect(0, 0, getWidth(), getHeight());
    }

    public String describe() {
      return "Unavailable";
    }
  };

  public String unavailableHtml(String details) {
    String html = "<html>";

    // The builder is a shared field, so it is cleared first to keep the table from an earlier call
    // out of this output.
    this.builder.clear();
    this.builder.openLeftTable();
    this.builder.addRow(new String[] { HtmlBuilder.cellWithSize("Unavailable", 2) });
    this.builder.closeTable();

    html += this.builder.getHtml();

    html += "</html>";

    return html;
  }

  public String timelineHelpHtml() {
    String html = "<html>";

    this.builder.clear();
    this.builder.openLeftTable();
    this.builder.addRow(new String[] { HtmlBuilder.cellWithSize("Please select a report range to view on the timeline window (using the mouse or keyboard).", 3) });
    this.builder.closeTable();

    html += this.builder.getHtml();

    html += "</html>";

    return html;
  }

  public DescribedComponent attachPlaceholder(String name) {
    // Each call rebinds the one shared panel, so every name receives the same instance, bound to
    // the last name given.
    this.unavailablePanel.bind(this, name);
    return this.unavailablePanel;
  }

  public DescribedComponent getComponent(String name) {
    return attachPlaceholder(name);
  }
}
