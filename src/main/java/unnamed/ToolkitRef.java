package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The host of the screens of the main window. It shows the screen a menu item or Back/Forward
 * asks for in place of the one shown, and loads it with the progress on the frame's overlay.
 * File > Refresh All reads the terminal's units again and loads the shown screen again.
 */
public final class ToolkitRef extends ActionHandler2 {
    private MainWindow window = null;
    private ResultDialog results = null;
    private ComponentBase shown = null;
    private SubscriptionManager loading = null;

    public ToolkitRef(final DeviceModel device) {
        AbstractAction refresh = new AbstractAction() {
            public final void actionPerformed(ActionEvent event) {
                device.refresh();
                load();
            }
        };
        // ScreenHistory enables it once a screen has loaded.
        refresh.setEnabled(false);
        StateListener.getInstance().register("FileRefreshAll", refresh);
    }

    /**
     * The window to show the screens in. The screens register their keys before it is built.
     */
    public final void attach(MainWindow window) {
        this.window = window;
        this.results = new ResultDialog(window.frame, "Eclipse Portal");
        window.screens = this;
    }

    public final void handle(ActionEvent event) {
        ComponentBase screen = (ComponentBase) ((ScreenEvent) event).screen;
        // Back and Forward have made the screen current already; a menu item adds it to the history.
        window.history.setScreen(screen, true);
        if (shown != null) {
            shown.applyTo(window.frame);
        }
        shown = screen;
        screen.applyTo(window.frame, screen);
        load();
    }

    private void load() {
        // A load still running when another starts reports no more.
        if (loading != null) {
            loading.muted = true;
        }
        window.history.pause();
        loading = new SubscriptionManager(window.history, results);
        loading.addSubscriptionJob(shown);
        loading.startSubscriptions();
    }
}
