package unnamed;

/**
 * The base class for panels that show a module model.
 */
public class ModulePanel extends AbstractStatePanel implements Refreshable {

    public ModuleModel model;

    /**
     * Creates a new instance.
     *
     * @param em the view context.
     */
    public ModulePanel(ViewContext em) {
        super(em);
    }

    public final ModuleModel getModel() {
        return model;
    }

    public void refreshView() {
        // The view is reset before the state is updated from it.
        resetView();
        updateState();
    }

    // (EMPTY TEMPLATE METHOD)
    public void onStart() {}

    // Does nothing with the index.
    public void onIndex(int index) {}

    @Override
    public void onTimer() {
        // Each timer tick refreshes only the model. Redrawing is left to refreshView.
        refreshModel();
    }

    // (EMPTY TEMPLATE METHOD)
    public void onEnabled(boolean enabled) {}

}
