package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public final class AboutPanel extends JPanel {

  //
  //  Fields
  //

  private final ImageResource logoImage;
   private final JLabel versionLabel = new JLabel();
   private final JLabel copyrightLabel = new JLabel();
   private final JLabel javaVersionLabel = new JLabel();
  private final JPanel panel = new JPanel();

  //--- end fields ---------------------------------------------------------

   public AboutPanel() {
	 // The logo must exist before initComponents runs, because that method adds it to the layout.
	 logoImage = new ImageResource("startup_screen.gif");
	 initComponents();
   }

  private void initComponents() {

	 versionLabel.setText("Version 3.3.239");
	 copyrightLabel.setText("©"+" 2003-2006 Acme Corp.");
	 // Reads the version of the running JVM at build time of the panel, not a fixed string.
	 javaVersionLabel.setText("Java version "+System.getProperty("java.version"));
	 panel.setOpaque(false);

	 setLayout(new GridBagLayout());
	 // Anchor 18 is NORTHWEST and fill 1 is BOTH, so the logo fills its cell, while the labels use
	 // fill 0 (NONE).
	 add(logoImage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
	 add(versionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 18, 0, new Insets(18, 12, 0, 12), 0, 0));
	 add(javaVersionLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 18, 0, new Insets(6, 12, 0, 12), 0, 0));
	 add(copyrightLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, 18, 0, new Insets(24, 12, 12, 12), 0, 0));
   } // initComponents
}
