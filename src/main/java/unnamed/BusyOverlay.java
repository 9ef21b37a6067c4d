package unnamed;

import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Glass pane showing the progress of a page load over the page. It takes no input, so the
 * toolbar and menus stay usable while a page loads.
 */
public final class BusyOverlay {
    public final JPanel panel = new JPanel(new GridBagLayout());
    private final JProgressBar progressBar = new JProgressBar(0, 100);

    public BusyOverlay() {
        panel.setOpaque(false);
        progressBar.setStringPainted(true);
        panel.add(progressBar);
    }

    /**
     * The progress bar is centred in the area left inside the insets.
     */
    public final void setInsets(Insets insets) {
        panel.setBorder(BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
    }

    public final void setBusy(boolean busy) {
        panel.setVisible(busy);
    }

    public final void setProgress(int percent) {
        progressBar.setValue(percent);
    }

    public final void setFailed(boolean failed) {
        progressBar.setString(failed ? "Failed" : null);
    }
}
