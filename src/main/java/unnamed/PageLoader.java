package unnamed;

import java.awt.Component;

/**
 * Loads one page into the view, reporting start, end or failure as progress.
 */
public final class PageLoader {
    private final PortalView2 view;
    private final PageRequest page;

    public PageLoader(PortalView2 view, PageRequest page) {
        Preconditions.requireNotNull(view, page);
        this.view = view;
        this.page = page;
    }

    public final void load() {
        view.handleProgress(new StateEvent(this, 0, 0));
        Component panel;
        try {
            panel = page.createPanel();
        } catch (RuntimeException e) {
            view.handleProgress(new StateEvent(this, -1, 0));
            throw e;
        }
        view.showPanel(panel, page.getCrumbs());
        view.handleProgress(new StateEvent(this, 2, 100));
    }
}
