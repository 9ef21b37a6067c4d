package unnamed;

import java.awt.Component;

/**
 * A page to load into the main window: the panel and the breadcrumbs shown in the title.
 */
public interface PageRequest {

    Component createPanel();

    String[] getCrumbs();
}
