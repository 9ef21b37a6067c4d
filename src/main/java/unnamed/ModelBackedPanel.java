package unnamed;

/**
 * This class implements a panel that is backed by a logical model and a physical model.
 * It loads the models it needs through a model loader and notifies subclasses through
 * the template methods once the models are available.
 */

public class ModelBackedPanel extends AbstractItem {

    /**
     * This contains the loader with which this panel is loaded.
     */
    private ModelLoader fetchingModel;
    /**
     * This callback will be called to indicate the result of fetching
     * the models.
     */
    private final FetchCallback loadCallback = new DefaultFetchCallback(this);
    /**
     * This model is used to retrieve the logical model for this panel.
     */
    private final PairSelectionModel logicalModel;
    /**
     * This model is used to retrieve the physical model for this panel.
     */
    private DeviceModel physicalModel;
    /**
     * This flag is passed to every model loader of this panel.
     */
    private boolean forceRefresh;
    /**
     * This is a listener to changes in logical model.
     */
    private final Callback2 modelListener;

    /**
     * Creates a new ModelBackedPanel with the given parent.
     */
    public ModelBackedPanel(ViewContext ls, PairSelectionModel model, DeviceModel physicalModel, boolean forceRefresh) {
        super(ls);
        Preconditions.requireNotNull(model, physicalModel);
        /*
         * This is the model that we use to extract information from the device.
         */
        this.logicalModel = model;
        /*
         * This is the physical model that is used for the logical model.
         */
        this.physicalModel = physicalModel;
        this.forceRefresh = forceRefresh;
        /*
         * Create the default loader from the logical and physical model.
         */
        fetchingModel = new ModelLoader(this.logicalModel, this.physicalModel, this.forceRefresh);
        addDependency(logicalModel);
        /*
         * Register interest in changes of the logical model
         */
        observe(logicalModel);
        /*
         * This is the listener to changes to the logical model.
         */
        modelListener = new ModelObserverImpl(this);
    }

    /**
     * Forwards change events to the base class.
     */
    public void onChange(ChangeEvent2 event) {
        super.onChange(event);
        handleEvent(event);
    }

    /**
     * This is called with each change of the models this panel observes. Subclasses may override it.
     */
    public void handleEvent(ChangeEvent2 event) {
    }

    /**
     * This is called once the models are loaded, so subclasses can read their values again.
     */
    public void reloadValues() {
    }

    /**
     * Starts loading the models with the current loader.
     */
    public void onActivate() {
        // Loads with the loader built in the constructor. A repeated activate reuses that same
        // loader, and fetchWith cancels it first if it is still running.
        fetchWith(fetchingModel, loadCallback);
    }

    /**
     * This is called when this panel is deactivated, so it can cancel loading and
     * remove its listeners.
     */
    public void onDeactivate() {
        // The order is: stop the running load, let subclasses clear their state, then remove the
        // logical model listener added by registerListeners.
        fetchingModel.cancel();
        onReset();
        unregisterListeners();
    }

    /**
     * This is called with each loader just before it starts loading. Subclasses
     * may override it.
     */
    public void onModelReady(ModelLoader d) {
    }

    /**
     * This is called when the models were loaded with success.
     */
    public void onDataReady() {
        reloadValues();
    }

    /**
     * This is called before the models are fetched again and when this panel is
     * deactivated.
     */
    public void onReset() {
    }

    /**
     * These are called as the panel starts and stops listening to the logical model. Subclasses
     * may override them.
     */
    public void beginRegistration() {
    }

    public void endRegistration() {
    }

    /**
     * This returns the model set of the current loader.
     */
    public final ModelSet getTopology() {
        return fetchingModel.modelSet;
    }

    /**
     * This returns the items of the current loader.
     */
    public final ChannelState[] getItems() {
        return fetchingModel.modules;
    }

    /**
     * Starts fetching the models again with a new loader, which replaces the
     * current one once it succeeds.
     */
    private void fetchModels() {
        onReset();
        /*
         * The models changed so remove any listeners.
         */
        unregisterListeners();
        // A separate loader keeps the current one, and the data getTopology and getItems return,
        // in place until the new load succeeds.
        final ModelLoader loader = new ModelLoader(logicalModel, physicalModel, forceRefresh);
        fetchWith(loader, new FetchCallback() {

            public final void onResult(FetchResult result) {
                // Both success states swap in the new loader. Warnings are not shown on this path.
                if (!isActive()) {
                    // Deactivated while the models were fetched: they are let go.
                    loader.cancel();
                } else if (result.status == "Success"
                        || result.status == "SuccessWithWarning") {
                    ModelLoader current = getFetchingModel(ModelBackedPanel.this);
                    // The new loader is installed before onDataReady, so subclasses reading
                    // getTopology or getItems see the fresh data.
                    setFetchingModel(ModelBackedPanel.this, loader);
                    // The replaced loader may still be running; only a running one is cancelled.
                    if (current.isRunning()) {
                        current.cancel();
                    }
                    ModelBackedPanel.this.onDataReady();
                    attachListeners(ModelBackedPanel.this);
                    ModelBackedPanel.this.fireChanged();
                } else {
                    // On failure the previous loader stays current, and listeners stay removed
                    // because unregisterListeners already ran.
                    ModelBackedPanel.this.fail(new String[] {"Unable to get required models", ""});
                }
            }
        });
    }

    /**
     * This will start loading with the given loader. The callback will be notified
     * with the result of the loading.
     */
    private void fetchWith(ModelLoader d, FetchCallback k){
        /*
         * If it is already running make sure to cancel the current operation.
         */
        if (d.isRunning()) {
            // A running loader is cancelled and then restarted below.
            d.cancel();
        } else if (d.isLoading()) {
            // A loader that is loading but not running is not restarted. With assertions disabled
            // this returns without calling onModelReady or load.
            assert false : "FetchingModel.onLogicalComponentsModelChanged!";
            return;
        }
        d.start();
        // Subclasses see each loader after start and before load, so they can act before any
        // result arrives.
        onModelReady(d);
        d.load(k);
    }

    /**
     * This is called when the model fetching task has finished.
     */
    private void handleFetchResult(FetchResult r){
        // Warnings are shown only after listeners are registered. A failure shows errors and
        // leaves listeners unregistered. Any other status does nothing.
        if (r.status == "Success") {
            onDataReady();
            registerListeners();
            fireChanged();
        } else if (r.status == "SuccessWithWarning") {
            onDataReady();
            registerListeners();
            warn(r.messages);
            fireChanged();
        } else if (r.status == "Failure"){
            fail(r.messages);
        }
    }

    /**
     * This will register for receiving notification from the logical model.
     */
    private void registerListeners() {
        // beginRegistration here pairs with endRegistration in unregisterListeners.
        beginRegistration();
        logicalModel.addListener(modelListener);
    }

    /**
     * This will remove the listeners from the logical model.
     */
    private void unregisterListeners() {
        endRegistration();
        logicalModel.removeListener(modelListener);
    }

    /**
     * This calls fetch models to update the models of this panel.
     */
    public static void refresh(ModelBackedPanel hv1) {
        hv1.fetchModels();
    }

    /**
     * This will return the fetching model for a given panel. It is needed to get
     * around access management issues.
     */
    public static ModelLoader getFetchingModel(ModelBackedPanel hv1) {
        return hv1.fetchingModel;
    }

    /**
     * This will set the fetching model for a given panel. It is needed to get
     * around access management issues.
     */
    public static ModelLoader setFetchingModel(ModelBackedPanel hv1, ModelLoader fetchingModel) {
        // Returns the loader just assigned.
        return hv1.fetchingModel = fetchingModel;
    }

    /**
     * Static entry points that the fetch callbacks use to reach private members of this panel.
     */
    public static void attachListeners(ModelBackedPanel hv1) {
        hv1.registerListeners();
    }

    public static void handleResult(ModelBackedPanel hv1, FetchResult pk1) {
        hv1.handleFetchResult(pk1);
    }

}
