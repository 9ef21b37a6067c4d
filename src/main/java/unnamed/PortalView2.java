package unnamed;

import java.awt.Component;
import java.awt.Window;
import java.util.EventListener;

import javax.swing.JToolBar;

/**
 * The main window as pages and dialogs see it. Page load progress arrives through handleProgress.
 */
public interface PortalView2 extends EventListener {

    void startLoading(PageRequest page);

    void addToolBar(JToolBar toolBar);

    void addSouthComponent(Component component);

    void showPanel(Component panel, String[] crumbs);

    void hidePanel(Component panel);

    void showWindow(Window window);

    void hideWindow(Window window);

    void handleProgress(StateEvent event);

    void setSubtitle(String subtitle);
}
