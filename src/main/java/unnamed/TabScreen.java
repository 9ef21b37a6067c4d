package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a tab panel as a screen of the main window. Loading it looks up the models the panel names
 * on the terminal's device model, binds them to the panel and holds them in use; once they are
 * ready the panel is active and the observer hears of it. Hiding the screen releases them.
 */
public final class TabScreen extends JPanel implements OwnerComponent {
    public final TabPanelBase panel;
    private final DeviceModel device;
    private final String name;

    public TabScreen(String name, TabPanelBase panel, DeviceModel device) {
        super(new BorderLayout());
        Preconditions.requireNotNull(name, panel, device);
        this.name = name;
        this.panel = panel;
        this.device = device;
        add(panel, BorderLayout.CENTER);
    }

    public String getName() {
        return name;
    }

    public void subscribe(final Observer observer) {
        ModelSet models = device.lookupComponents(panel.getRequiredKeys(), null);
        device.removeData(this);
        panel.bind(models);
        device.addData(this, models, new Observer[] { new Observer() {
            private boolean told = false;

            // The models tell again at each later change; the load ends once.
            public void onProgress(final ProgressEvent event) {
                synchronized (this) {
                    if (told) {
                        return;
                    }
                    told = true;
                }
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        panel.setActive(true);
                        panel.rebuildLayout();
                        observer.onProgress(event);
                    }
                });
            }
        } });
    }

    public void removeNotify() {
        super.removeNotify();
        panel.setActive(false);
        device.removeData(this);
    }
}
