package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

/**
 * Builds the main window with the menus of MenuBuilder2 and the screen history behind
 * File > Back and File > Forward.
 */
public final class MainWindow {
    public final MainFrame frame = new MainFrame();
    public final ScreenHistory history = new ScreenHistory();
    public final MenuBuilder menuBuilder = new MenuBuilder();
    /**
     * Shows the screens that Back and Forward return to.
     */
    public ActionHandler2 screens = new ActionHandler2();

    public MainWindow(boolean securityEnabled, boolean portalFeatures) {
        history.addProgressListener(frame);
        StateListener registry = StateListener.getInstance();
        history.addListener(registry);
        registry.register("FileBackPage", new HistoryAction(true));
        registry.register("FileForwardPage", new HistoryAction(false));
        registry.register("FileExit", new AbstractAction() {
            public final void actionPerformed(ActionEvent event) {
                System.exit(0);
            }
        });

        menuBuilder.listener = new MenuBuilder2(securityEnabled, portalFeatures);
        menuBuilder.install(frame);

        // The frame does nothing on close by itself; closing it is File > Exit.
        frame.addWindowListener(new WindowAdapter() {
            public final void windowClosing(WindowEvent event) {
                StateListener.getInstance().getAction("FileExit").actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, "FileExit"));
            }
        });
    }

    private final class HistoryAction extends AbstractAction {
        private final boolean back;

        HistoryAction(boolean back) {
            this.back = back;
            // ScreenHistory enables it once there is a screen to go to.
            setEnabled(false);
        }

        public final void actionPerformed(ActionEvent event) {
            ActionContext screen = back ? history.back() : history.forward();
            if (screen != null) {
                history.setScreen(screen, false);
                new ShowScreenAction(screens, screen).actionPerformed(event);
            }
        }
    }
}
