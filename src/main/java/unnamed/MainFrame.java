/*
 * Top-level window with one swappable centre panel inside a content panel, an optional toolbar and
 * south component, and a BusyOverlay glass pane driven by progress events. The title is rebuilt
 * from an optional subtitle, a fixed name and the breadcrumb trail whenever either changes.
 * startLoading hands the frame to a PageLoader, and its assertion allows only one call.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public final class MainFrame extends JFrame
        implements PortalView2 {

    private final JPanel contentPanel = new JPanel(new BorderLayout());
    private final BusyOverlay glassPane;
    private Component currentPanel = null;
    private String subtitle = null;
    private String[] breadcrumbs = new String[0];
    private PageLoader loader = null;

    public MainFrame() {
        refreshTitle();
        setName("MainFrame");

        // The close button by itself neither hides the window nor exits.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setSize(796, 596);
        setIconImage(IconLoader.loadIcon(this, "wmt_icon.gif").getImage());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(contentPanel, "Center");

        glassPane = new BusyOverlay();
        // The overlay's panel becomes the glass pane, so it covers the whole root pane.
        setGlassPane(glassPane.panel);
    }

    public final void startLoading(PageRequest page) {
        assert loader == null;
        loader = new PageLoader(this, page);
        loader.load();
    }

    public final void addToolBar(JToolBar toolBar) {
        assert toolBar != null;     
        getContentPane().add(toolBar, "North"); 
    }

    public final void addSouthComponent(Component component) {
        assert component != null;
        contentPanel.add(component, "South");
        // The bottom inset is the south component's preferred height, read once here; later size
        // changes are not followed.
        glassPane.setInsets(new Insets(0, 0, (int) component.getPreferredSize().getHeight(), 0));
    }

    public final void showPanel(Component panel, String[] crumbs) {
        assert panel != null;
        // Showing the current panel again skips the swap but still updates crumbs and title.
        if (panel != currentPanel) {
            if (currentPanel != null)
                contentPanel.remove(currentPanel);
            contentPanel.add(panel, "Center");
            // validate after add and remove re-lays out the content panel so the swap becomes
            // visible.
            contentPanel.validate();
            requestFocus();
            currentPanel = panel;
        }
        assert crumbs != null;
        breadcrumbs = crumbs;
        refreshTitle();
    }

    public final void hidePanel(Component panel) {
        assert panel != null;
        // Only the panel currently shown is removed; any other argument is ignored.
        if (currentPanel != null && panel == currentPanel) {
            contentPanel.remove(currentPanel);
            contentPanel.validate();
            currentPanel = null;
        }
    }

    public final void showWindow(Window window) {
        assert window != null;
        window.setVisible(true);
        if (window instanceof Frame) {
            Frame frame = (Frame) window;
            // Restores an iconified frame.
            frame.setState(Frame.NORMAL);
        }
    }

    public final void hideWindow(Window window) {
        assert window != null;
        window.setVisible(false);
    }

    public final void handleProgress(StateEvent event) {
        switch (event.kind) {
            case 0: // '\0'
                glassPane.setBusy(true);
                glassPane.setProgress(0);
                break;

            case -1: 
                // Failure leaves the progress value where it was; unknown kinds fall to default
                // and change nothing.
                glassPane.setFailed(true);
                glassPane.setBusy(false);
                break;

            case 1: 
                glassPane.setProgress(event.value);
                break;

            case 2: 
                glassPane.setProgress(100);
                glassPane.setBusy(false);
                break;

            default:
                break;
        }
    }

    public final void setSubtitle(String subtitle) {
        assert subtitle != null;
        this.subtitle = subtitle;
        refreshTitle();
    }

    /**
     * Returns the first JFrame among all of the application's frames, not necessarily this one, or
     * null if there is none.
     */
    public static JFrame findMainFrame() {
        for (int i = 0; i < getFrames().length; i++) {
            java.awt.Frame frame = getFrames()[i];
            if (frame instanceof JFrame)
                return (JFrame) frame;
        }

        return null;
    }

    /**
     * E.g. subtitle A with crumbs B and C gives A, two spaces, a dash and two spaces, the fixed
     * name, then " > B > C".
     */
    private void refreshTitle() {
        StringBuffer text = new StringBuffer();
        if (subtitle != null) {
            text.append(subtitle);
            text.append("  -  ");
        }
        text.append("Eclipse Portal");
        for (int i = 0; i < breadcrumbs.length; i++) {
            text.append(" > ");
            text.append(breadcrumbs[i]);
        }

        setTitle(text.toString());
    }

}
