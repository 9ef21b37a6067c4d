package unnamed;

import javax.swing.JLabel;

/**
 * Pairs an icon label with an HtmlNote built around it; the no-argument form gives empty ones,
 * which findStatus uses as its fallback.
 */
public final class StatusEntry {
   public final JLabel iconLabel;
   public final HtmlNote note;

   public StatusEntry(String iconName, String contentHtml) {
      this.iconLabel = new JLabel(IconLoader.loadIcon(this, iconName));
      this.note = new HtmlNote(this.iconLabel, contentHtml);
   }

   public StatusEntry() {
      this.iconLabel = new JLabel();
      this.note = new HtmlNote();
   }
}
