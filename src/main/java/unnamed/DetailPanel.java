/*
 * Places a header, chart and legend in one LoopbackControlPanel, which is returned as this view's
 * component. getTitle and getName both return the single stored title. The constructor registers
 * each part as a dependency, observes it, and then hands all three parts to the panel. Later
 * change events go first to AbstractView and are then posted through a CoalescingInvoker to the
 * panel.
 */
package unnamed;

import javax.swing.JComponent;

public final class DetailPanel extends AbstractView implements TitledView, PortPanel {
    private final PanelWrapper header;
    private final PeerModelBase chart;
    private final LegendView legend;
    private final LoopbackControlPanel panel;
    private final String title;

    {
        // The instance initializer runs right after super(viewContext) and before the constructor
        // body, so panel already exists when setSources is called at the end of the constructor.
        panel = new LoopbackControlPanel();
    }

    public DetailPanel(ViewContext viewContext, PanelWrapper header,
                        PeerModelBase chart, LegendView legend, String title) {
        super(viewContext);
        this.title = title;
        // Header, chart and legend must all be non-null; the check runs after title has been
        // stored.
        Preconditions.requireNotNull(header, chart, legend);
        this.header = header;
        this.chart = chart;
        this.legend = legend;
        initialize();
        // Header and legend are cast to both Displayable and Observable. An object that lacks
        // either interface fails here with a ClassCastException.
        addDependency((Displayable) this.header, true);
        addDependency((Displayable) this.chart, true);
        addDependency((Displayable) this.legend, true);
        observe((Observable) this.header);
        observe(this.chart);
        observe((Observable) this.legend);
        // The sources are passed as header, legend, chart, which is not the order of the
        // constructor's parameters.
        panel.setSources(this.header, this.legend, this.chart);
    }

    public final String getTitle() {
        return title;
    }

    // As a side of a ring, its unit's controls under the unit's title.
    public final String getName() {
        return title;
    }

    public final JComponent getComponent() {
        return panel;
    }

    public final void onChange(final ChangeEvent2 config) {
        // AbstractView's own handling finishes before the panel update is handed to the invoker.
        super.onChange(config);
        dispatchEvent(config);
    }

    private void dispatchEvent(final ChangeEvent2 config) {
        (new CoalescingInvoker(new Runnable() {
            public final void run() {
                DetailPanel.getPanel(DetailPanel.this).onChange(config);
            }
        })).post();
    }

    public static LoopbackControlPanel getPanel(
            DetailPanel view) {
        return view.panel;
    }
}
